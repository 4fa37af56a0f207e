/*
 * Renders transaction history rows in one of two layouts chosen by an adapter-wide type: top-up
 * records (TYPE_CHARGE) or any other type, shown as order-related balance changes. setType stores
 * the mode and getView reads it for every row, showing one panel and hiding the other. Both panels
 * live in the same inflated item_transaction layout, held by one ViewHolder, so a recycled row can
 * switch modes without being inflated again.
 */
package com.zm.user.huowuyou.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zm.user.huowuyou.R;
import com.zm.user.huowuyou.activities.TransactionDetailActivity;
import com.zm.user.huowuyou.beans.Transaction;
import com.zm.user.huowuyou.tools.DateUtil;
import com.zm.user.huowuyou.tools.StringUtils;

/**
 * 交易明细适配器
 */

public class TransactionAdapter extends BaseGroupAdapter<Transaction> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Until setType is called this is 0. It applies to all rows, and rows already drawn keep their
     * layout until getView runs for them again.
     */
    private int mType;

    public TransactionAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setType(int type){
        mType = type;
        System.out.println("adapter type = "+ mType);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a new row is inflated and its holder stored as the tag; a
        // reused row gets its holder back from the tag.
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_transaction, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Transaction data = mGroup.get(position);
        System.out.println("adapter data = "+ data.toString());
        // Charge rows use money, pay_name and add_time; every other type uses user_money,
        // order_sn, change_time and desc.
        if (mType == TransactionDetailActivity.TYPE_CHARGE){
            // Both panels are set each time because a recycled row may have been drawn under the
            // other mode.
            holder.llOrder.setVisibility(View.GONE);
            holder.llCharge.setVisibility(View.VISIBLE);
            holder.tvChargeMoney.setText(data.getMoney());
            holder.tvChargeType.setText(data.getPay_name());
            // When add_time is empty the time text is cleared.
            if (!StringUtils.isEmptyNull(data.getAdd_time())){
                holder.tvChargeTime.setText(DateUtil.toDate(data.getAdd_time()));
            }else {
                holder.tvChargeTime.setText("");
            }
        }else {
            holder.llCharge.setVisibility(View.GONE);
            holder.llOrder.setVisibility(View.VISIBLE);
            holder.tvOrderMoney.setText(data.getUser_money());
            holder.tvOrderNum.setText(data.getOrder_sn());
            // When change_time is empty the time text is cleared.
            if (!StringUtils.isEmptyNull(data.getChange_time())){
                holder.tvOrderTime.setText(DateUtil.toDate(data.getChange_time()));
            }else {
                holder.tvOrderTime.setText("");
            }
            holder.tvOrderType.setText(data.getDesc());
        }
        return convertView;
    }

    /**
     * Holds both panels' fields so one inflated layout serves either mode.
     */
    class ViewHolder {
        TextView tvChargeMoney;
        TextView tvChargeTime;
        TextView tvChargeType;
        TextView tvOrderMoney;
        TextView tvOrderNum;
        TextView tvOrderType;
        TextView tvOrderTime;

        LinearLayout llCharge;
        LinearLayout llOrder;

        public ViewHolder(View view) {
            tvChargeMoney = (TextView) view.findViewById(R.id.tv_item_transaction_charge_money);
            tvChargeTime = (TextView) view.findViewById(R.id.tv_item_transaction_charge_time);
            tvChargeType = (TextView) view.findViewById(R.id.tv_item_transaction_charge_type);
            tvOrderMoney = (TextView) view.findViewById(R.id.tv_item_transaction_order_price);
            tvOrderNum = (TextView) view.findViewById(R.id.tv_item_transaction_order_num);
            tvOrderType = (TextView) view.findViewById(R.id.tv_item_transaction_order_type);
            tvOrderTime = (TextView) view.findViewById(R.id.tv_item_transaction_order_time);

            llCharge = (LinearLayout) view.findViewById(R.id.ll_item_transaction_detail_charge);
            llOrder = (LinearLayout) view.findViewById(R.id.ll_item_transaction_jiaoyi);
        }
    }

}
