/*
 * Binds saved works with their name and their update time shown as month and day.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gtdrf.nvdfg.tuher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tai.mengzhu.circle.entity.WorkModel;

public class WorkAdapter extends BaseQuickAdapter<WorkModel, BaseViewHolder> {

    public WorkAdapter() {
        super(R.layout.item_work);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkModel item) {
        helper.setText(R.id.tv_name, item.getName());
        // The formatter is built on every bind with the device locale; Date reads getUpdateTime()
        // as epoch milliseconds, and the year is not shown.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        helper.setText(R.id.tv_time, sdf.format(new Date(item.getUpdateTime())));
    }
}
