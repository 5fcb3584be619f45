/*
 * Shows a list of apps as grid cells. Each cell is inflated from a layout the caller chooses, and
 * only its app_name text is set from the app. The adapter reads the caller's list at bind time, so
 * callers change that list and then notify.
 */
package io.cordova.zhihuidianlizhiye.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.cordova.zhihuidianlizhiye.R;
import io.cordova.zhihuidianlizhiye.bean.YsAppBean;

import java.util.List;

/** A grid cell per app: the placeholder icon and the app's name. */
public class YsAppBaseAdapter2 extends RecyclerView.Adapter<YsAppBaseAdapter2.ViewHolder> {
    private final Context context;
    private final int layoutId;
    /**
     * Kept by reference: AppSearchActivity refills it in place, and a module page passes its
     * module's list.
     */
    private final List<YsAppBean.Obj.Apps> list;

    public YsAppBaseAdapter2(Context context, int layoutId, List<YsAppBean.Obj.Apps> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the cell the parent's layout params,
        // while RecyclerView attaches the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getAppName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per cell view and reused each time the cell is bound to another
            // position.
            name = itemView.findViewById(R.id.app_name);
        }
    }
}
