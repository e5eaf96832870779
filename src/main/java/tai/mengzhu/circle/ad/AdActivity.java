/*
 * Stand-in: the screens that extend this class would show ads; ad services are not rebuilt here,
 * so it is a plain BaseActivity.
 */
package tai.mengzhu.circle.ad;

public abstract class AdActivity extends BaseActivity {
}
