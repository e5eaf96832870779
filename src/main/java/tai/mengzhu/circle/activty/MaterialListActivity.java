/*
 * Lists the beads one saved work needs: one row for each palette colour it uses, in palette
 * order, with the colour's name, code and bead count, which the row's minus and plus change.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gtdrf.nvdfg.tuher.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.adapter.MaterialAdapter;
import tai.mengzhu.circle.entity.BeadColor;
import tai.mengzhu.circle.entity.DataProvider;
import tai.mengzhu.circle.entity.WorkModel;

public class MaterialListActivity extends BaseActivity {

    /**
     * The work travels by its database id under "work_id", the key that init reads back.
     */
    public static void start(Context context, long workId) {
        Intent intent = new Intent(context, MaterialListActivity.class);
        intent.putExtra("work_id", workId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_list;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topbar.setTitle("材料清单");

        // A missing extra gives -1; when no row matches, find returns null and the screen closes
        // with a toast.
        WorkModel work = LitePal.find(WorkModel.class, getIntent().getLongExtra("work_id", -1));
        if (work == null) {
            showToast("作品不存在");
            finish();
            // finish() does not end init, so this return keeps the code below from using a null
            // work.
            return;
        }

        List<BeadColor> colors = DataProvider.getBeadColors();
        List<MaterialAdapter.MaterialItem> items = new ArrayList<>();
        // The TreeMap yields its keys in ascending order, so the rows follow palette index: counts
        // {5=12, 2=40} list index 2 first.
        for (Map.Entry<Integer, Integer> entry : countByColor(work.getPixelData()).entrySet()) {
            // Indexes past the end of the palette are dropped, so their beads are not listed.
            if (entry.getKey() < colors.size()) {
                BeadColor color = colors.get(entry.getKey());
                // Each row takes the palette entry's colour int, its name, this work's count and
                // the hex code.
                items.add(new MaterialAdapter.MaterialItem(color.getColor(), color.getName(),
                        entry.getValue(), color.getColorHex()));
            }
        }
        MaterialAdapter adapter = new MaterialAdapter();
        adapter.setList(items);
        RecyclerView rvMaterials = findViewById(R.id.rv_materials);
        rvMaterials.setLayoutManager(new LinearLayoutManager(context));
        rvMaterials.setAdapter(adapter);
    }

    /** Bead count of each non-negative palette index, sorted by index; bad data counts nothing. */
    private Map<Integer, Integer> countByColor(String pixelData) {
        Map<Integer, Integer> counts = new TreeMap<>();
        try {
            // The expected shape is an array of int arrays: [[0,-1],[0,3]] gives {0=2, 3=1}, with
            // the -1 skipped.
            JSONArray rows = new JSONArray(pixelData);
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.getJSONArray(i);
                for (int j = 0; j < row.length(); j++) {
                    int index = row.getInt(j);
                    if (index >= 0) {
                        // merge starts a new index at 1 and adds 1 to an existing count.
                        counts.merge(index, 1, Integer::sum);
                    }
                }
            }
        } catch (Exception e) {
            // Cells read before a parse error stay counted, so bad data midway yields a partial
            // list rather than an empty one.
            e.printStackTrace();
        }
        return counts;
    }
}
