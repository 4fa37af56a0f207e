/*
 * Shows saved routes as list rows, each with its name, vehicle type and a vertical run of stops,
 * and lets the user edit or delete a route. getView gathers the stops into one list of start,
 * passing points and end, and the list form of addView inflates one stop view per "name$address"
 * entry, choosing start, middle or end icons and connectors by index. The delete button calls
 * requestDelPath, which posts a signed request and, on success, removes the matching row from the
 * adapter's data.
 */
package com.zm.user.huowuyou.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zm.user.huowuyou.R;
import com.zm.user.huowuyou.activities.AddPathActivity;
import com.zm.user.huowuyou.activities.BaseActivity;
import com.zm.user.huowuyou.apis.HttpApi;
import com.zm.user.huowuyou.apis.Url;
import com.zm.user.huowuyou.apis.XCallBack;
import com.zm.user.huowuyou.beans.PathBean;
import com.zm.user.huowuyou.tools.Data;
import com.zm.user.huowuyou.tools.StringUtils;
import com.zm.user.huowuyou.tools.ZiMuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PathAdapter extends BaseGroupAdapter<PathBean> {

    private Context mContext;
    private LayoutInflater mInflater;

    public PathAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_path, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the stops of the route it showed before, so they are cleared
        // before new ones are appended.
        if (holder.llAddView.getChildCount() > 0) {
            holder.llAddView.removeAllViews();
        }
        // Captured by the edit and delete listeners below.
        final PathBean pathBean = mGroup.get(position);
        System.out.println("PathAdapter pathBean = " + pathBean.toString());
        // An empty name is written as "" rather than skipped so a reused row does not show the
        // previous route's name.
        if (!StringUtils.isEmptyNull(pathBean.getPath_name())) {
            holder.name.setText(pathBean.getPath_name());
        } else {
            holder.name.setText("");
        }
        holder.car_type.setText(pathBean.getCar_type());
        // Stops are ordered start, every passing address, then destination; e.g. one passing point
        // gives a three-entry list drawn as start, middle and end.
        List<String> list = new ArrayList<String>();
        list.add(0, pathBean.getFrom_address());
        list.addAll(pathBean.getPassing_address());
        list.add(pathBean.getTo_address());
        addView(holder.llAddView, list);
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddPathActivity.class);
                // The whole PathBean is passed, with FROM_ADAPTER marking where the edit screen
                // was opened from.
                intent.putExtra("AddPath", pathBean);
                intent.putExtra("FROM_TYPE", AddPathActivity.FROM_ADAPTER);
                mContext.startActivity(intent);
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDelPath(pathBean.getPath_id());

            }
        });

        return convertView;
    }

    /**
     * Caches the row's views; llAddView is the container that receives one inflated view per stop.
     */
    class ViewHolder {
        TextView name;
        TextView car_type;
        TextView edit;
        TextView del;

        LinearLayout llAddView;

        public ViewHolder(View v) {
            name = (TextView) v.findViewById(R.id.tv_item_path_name);
            car_type = (TextView) v.findViewById(R.id.tv_item_path_car_type);
            edit = (TextView) v.findViewById(R.id.tv_item_path_edit);
            del = (TextView) v.findViewById(R.id.tv_item_path_del);
            llAddView = (LinearLayout) v.findViewById(R.id.ll_item_path);
        }
    }

    /**
     * 添加view
     */
    private View addView(int type, String string) {
        // Builds a single stop view from a "name$address" string: type 0 gets the start icon and
        // any other type the end icon. It needs at least two parts after splitting, since
        // strings[1] is read unconditionally, and it returns the view without adding it to any
        // group.
        System.out.println("PathAdapter addview string " + string);
        String[] strings = string.split("\\$");
        System.out.println("PathAdapter addview strings " + strings[0] + " , " + strings[1]);
        View view = mInflater.inflate(R.layout.layout_add_path, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_add_path);
        TextView tvPathName = (TextView) view.findViewById(R.id.tv_add_path_name);
        TextView tvPath = (TextView) view.findViewById(R.id.tv_add_path_address);
        if (!StringUtils.isEmptyNull(strings[0])) {
            // Each "null" substring is blanked so a name or address stored as the text null shows
            // nothing.
            tvPathName.setText(strings[0].replace("null", ""));
            tvPathName.setVisibility(View.VISIBLE);
        } else {
            tvPathName.setVisibility(View.GONE);
        }
        tvPath.setText(strings[1].replace("null", ""));

        if (type == 0) {
            iv.setImageResource(R.mipmap.qidian);
        } else {
            iv.setImageResource(R.mipmap.zhongdian);
        }
        return view;
    }

    private void addView(LinearLayout group, List<String> list) {
        System.out.println("PathAdapter addview list " + list.get(0));
        for (int i = 0; i < list.size(); i++) {
            // Splits on a literal $ (escaped because split takes a regex): "Home$5 Main St" gives
            // name "Home" and address "5 Main St".
            String[] strings = list.get(i).split("\\$");
            // Trailing empty strings are dropped, so "$" splits to zero parts. That stop is
            // skipped and the later stops are still added.
            if (strings.length <= 0) {
                continue;
            }
            View view = mInflater.inflate(R.layout.layout_add_path, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_add_path);
            TextView tvPathName = (TextView) view.findViewById(R.id.tv_add_path_name);
            TextView tvPath = (TextView) view.findViewById(R.id.tv_add_path_address);
            View up = view.findViewById(R.id.layout_add_path_up_view);
            View down = view.findViewById(R.id.layout_add_path_down_view);
            // The name is tested after removing "null", so a name of "null" hides the name line
            // instead of leaving an empty one.
            if (!StringUtils.isEmptyNull(strings[0].replace("null", ""))) {
                tvPathName.setText(strings[0].replace("null", ""));
                tvPathName.setVisibility(View.VISIBLE);
            } else {
                tvPathName.setVisibility(View.GONE);
            }
            // An entry without $ has one part, and the address text is left as inflated.
            if (strings.length > 1) {
                tvPath.setText(strings[1].replace("null", ""));
            }

            // The index picks icon and connectors: the first stop hides its upper line, the last
            // hides its lower line and middle stops show both, so the lines join into one path. A
            // single entry only runs the start branch.
            if (i == 0) {
                iv.setImageResource(R.mipmap.qidian);
                up.setVisibility(View.INVISIBLE);
                down.setVisibility(View.VISIBLE);
            } else if (i == list.size() - 1) {
                iv.setImageResource(R.mipmap.zhongdian);
                up.setVisibility(View.VISIBLE);
                down.setVisibility(View.INVISIBLE);
            } else {
                iv.setImageResource(R.mipmap.zhongjiandian);
                up.setVisibility(View.VISIBLE);
                down.setVisibility(View.VISIBLE);
            }
            // Appends in order, since the group was emptied above; a skipped stop leaves no gap.
            group.addView(view);
        }
    }

    /**
     * 删除路线
     */
    private void requestDelPath(final String path_id) {
        HttpApi h = new HttpApi(Url.delPath);
        h.addReqString("token", Data.token);
        // Time is whole seconds plus the Data.curSystemTime offset; e.g. 12,345 ms gives 12 before
        // the offset is added.
        final String time = String.valueOf(System.currentTimeMillis() / 1000 + Data.curSystemTime);
        h.addReqString("time", time);
        h.addReqString("path_id", path_id);
        //生成签名参数
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Data.token);
        map.put("path_id", path_id);
        String sign = ZiMuUtil.getMD5(ZiMuUtil.ziMuSort(map));
        h.addReqString("sign", sign);
        // The context is cast to BaseActivity, so this adapter must be built with a BaseActivity
        // context or a delete click throws ClassCastException.
        h.addResultPostRequest((BaseActivity) mContext, "del", new XCallBack() {
            @Override
            public void onSuccess(String result) {
                // The row is found again by its id, since an earlier delete may have shifted it; a
                // failed request leaves the list unchanged.
                for (int i = 0; i < getCount(); i++) {
                    if (path_id.equals(getItem(i).getPath_id())) {
                        deleteData(i);
                        break;
                    }
                }
            }

            // Nothing is done on error, so the row stays in the list.
            @Override
            public void onError() {

            }
        });
    }

}
