/*
 * Builds the rows of a RecyclerView list by turning lists of data beans into row objects and
 * appending each one to the end of the repository returned by getRepo(). Callers chain the add
 * methods to assemble a screen, so rows appear in the order of the calls and of each input list,
 * and addDivide can be called between groups. Every row receives a fresh value from nextType()
 * when it is constructed. Interactive rows are handed the caller's swipe listener or Callback
 * objects, so the caller supplies the handlers rather than this adapter.
 */
package com.quatator.usedcar.common.adapter;

import android.content.Context;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.uilib.recycleadapter.RowRecycleAdapter;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuItemClickListener;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.GetLinkManListResponse;
import com.quatator.usedcar.api.datamodel.response.GetMerchantResponse;
import com.quatator.usedcar.api.datamodel.response.GetOrderDetailsResponse;
import com.quatator.usedcar.common.adapter.row.BluetoothDeviceRow;
import com.quatator.usedcar.common.adapter.row.DivideRow;
import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.row.VerifyBuyerInfoRow;
import com.quatator.usedcar.function.car.adapter.row.InfoItemRow;
import com.quatator.usedcar.function.car.adapter.row.PhotoShowRow;
import com.quatator.usedcar.function.car.bean.InfoItem;
import com.quatator.usedcar.function.home.adapter.row.CarInfoListRow;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.iccard.row.TradeInfoRow;
import com.quatator.usedcar.function.login.bean.MarketBean;
import com.quatator.usedcar.function.login.bean.UserInfo;
import com.quatator.usedcar.function.login.row.SelectMarketRow;
import com.quatator.usedcar.function.login.row.SelectMerchantRow;
import com.quatator.usedcar.function.mine.adapter.row.BuyerReSignInfoListRow;
import com.quatator.usedcar.function.mine.adapter.row.HistoryMessageRow;
import com.quatator.usedcar.function.mine.adapter.row.ItemListRow;
import com.quatator.usedcar.function.mine.adapter.row.MyCarMerchantInfoListRow;
import com.quatator.usedcar.function.mine.adapter.row.PayAccountRow;
import com.quatator.usedcar.function.mine.adapter.row.ReSignInfoListRow;
import com.quatator.usedcar.function.mine.bean.HistoryMessageInfo;
import com.quatator.usedcar.function.mine.bean.ItemBean;
import com.quatator.usedcar.function.mine.bean.MyCarMerchantInfo;
import com.quatator.usedcar.function.mine.bean.PayInfo;
import com.quatator.usedcar.function.mine.bean.ReSignInfo;
import com.quatator.usedcar.function.sellerEnterInfo.adapter.row.OtherAppendixRow;
import com.quatator.usedcar.function.sellerEnterInfo.adapter.row.TakeOnePhotoRow;
import com.quatator.usedcar.function.sellerEnterInfo.adapter.row.TakeThreePhotoRow;
import com.quatator.usedcar.function.sellerEnterInfo.adapter.row.TakeTwoPhotoRow;
import com.quatator.usedcar.function.sellerEnterInfo.adapter.row.VerifyInfoRow;
import com.quatator.usedcar.function.sellerEnterInfo.bean.PhotoShowBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SubmitSellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakeOnePhotoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakeThreePhotoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakeTwoPhotoBean;
import com.quatator.usedcar.function.sellerEnterInfo.row.SelectLinkManRow;
import com.quatator.usedcar.function.sellerEnterInfo.row.SelectMerchantToTransterRow;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * RecycleView适配器
 */
public class AppRowAdapter extends RowRecycleAdapter {
    /**
     * Kept alongside the context passed to the superclass because addMineItemList resolves the
     * bg_gray color resource through it.
     */
    private Context context;

    public AppRowAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 添加消息历史记录
     */
    public void addHistoryMessage(List<HistoryMessageInfo> historyMessageInfos, SwipeMenuItemClickListener swipeMenuItemClickListener) {
        // The list must not be null. Each row gets its view type from nextType(), and all rows
        // share the one swipe listener.
        for (HistoryMessageInfo historyMessageInfo : historyMessageInfos) {
            HistoryMessageRow historyMessageRow = new HistoryMessageRow(getContext(), historyMessageInfo, nextType());
            historyMessageRow.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
            this.getRepo().addLast(historyMessageRow);
        }
    }

    /**
     * 添加支付账户条目
     */
    public void addPayAccount(List<PayInfo> payInfos, int type, boolean bonds, SwipeMenuItemClickListener swipeMenuItemClickListener) {
        // Every PayAccountRow gets the same type and bonds values unchanged. payInfos must not be
        // null, since it is iterated with no null check.
        for (PayInfo payInfo : payInfos) {
            PayAccountRow payAccountRow = new PayAccountRow(getContext(), payInfo, type, bonds, nextType());
            payAccountRow.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
            this.getRepo().addLast(payAccountRow);
        }
    }

    /**
     * 添加swipe卖家转签条目
     */
    public void addReSignInfoList(List<ReSignInfo> reSignInfos, SwipeMenuItemClickListener swipeMenuItemClickListener) {
        for (ReSignInfo reSignInfo : reSignInfos) {
            ReSignInfoListRow reSignInfoListRow = new ReSignInfoListRow(getContext(), reSignInfo, nextType());
            reSignInfoListRow.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
            this.getRepo().addLast(reSignInfoListRow);
        }
    }

    /**
     * 添加swipe买家转签条目
     */
    public void addBuyerReSignInfoList(List<ReSignInfo> reSignInfos, SwipeMenuItemClickListener swipeMenuItemClickListener) {
        // Takes the same ReSignInfo beans as addReSignInfoList but builds BuyerReSignInfoListRow
        // rows instead.
        for (ReSignInfo reSignInfo : reSignInfos) {
            BuyerReSignInfoListRow reSignInfoListRow = new BuyerReSignInfoListRow(getContext(), reSignInfo, nextType());
            reSignInfoListRow.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
            this.getRepo().addLast(reSignInfoListRow);
        }
    }

    /**
     * 添加swipe我的车商条目
     */
    public void addMyCarMerchantInfoList(List<MyCarMerchantInfo> myCarMerchantInfos, boolean showDelete, SwipeMenuItemClickListener swipeMenuItemClickListener) {
        for (MyCarMerchantInfo myCarMerchantInfo : myCarMerchantInfos) {
            // showDelete and the listener are the same for every row in the call.
            MyCarMerchantInfoListRow myCarMerchantInfoListRow = new MyCarMerchantInfoListRow(getContext(), myCarMerchantInfo, showDelete, nextType());
            myCarMerchantInfoListRow.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
            this.getRepo().addLast(myCarMerchantInfoListRow);
        }
    }

    /**
     * 添加分隔线
     */
    public void addDivide() {
        // Uses DivideRow's default look; the overload below sets the color and height explicitly.
        DivideRow row = new DivideRow(getContext(), nextType());
        this.getRepo().addLast(row);
    }

    /**
     * 添加分隔线
     */
    public void addDivide(int color, int height) {
        // color is a resolved color int, not a resource id, as addMineItemList shows by passing
        // getColor(R.color.bg_gray); that caller passes ScreenUtils.dip2px(10) as the height.
        DivideRow row = new DivideRow(getContext(), color, height, nextType());
        this.getRepo().addLast(row);
    }


    /**
     * 添加选择市场条目
     */
    public void addSelectMarketRow(List<MarketBean> entities, Callback<MarketBean> callback) {
        // A null list returns early, and an empty list adds nothing because the loop body never
        // runs.
        if (entities == null) {
            return;
        }
        for (int i = 0; i < entities.size(); i++) {
            MarketBean entity = entities.get(i);

            // The flag is false only for the final entity and true for every earlier one; for
            // three markets the rows get true, true, false, and a single market gets false.
            if (i == entities.size() - 1) {
                this.getRepo().addLast(new SelectMarketRow(this.getContext(), entity, false, nextType(), callback));
            } else {
                this.getRepo().addLast(new SelectMarketRow(this.getContext(), entity, true, nextType(), callback));
            }
        }
    }

    /**
     * 添加选择商户条目
     */
    public void addSelectMerchantRow(List<GetMerchantResponse.Merchant> entities, Callback<GetMerchantResponse.Merchant> callback) {
        if (entities == null) {
            return;
        }
        for (int i = 0; i < entities.size(); i++) {
            GetMerchantResponse.Merchant entity = entities.get(i);

            // Same last-row flag rule as addSelectMarketRow, applied to merchant entries.
            if (i == entities.size() - 1) {
                this.getRepo().addLast(new SelectMerchantRow(this.getContext(), entity, false, nextType(), callback));
            } else {
                this.getRepo().addLast(new SelectMerchantRow(this.getContext(), entity, true, nextType(), callback));
            }
        }
    }

    /**
     * 添加选择转让商户条目
     */
    public void addSelectMerchantToTransterRow(List<UserInfo.Dealers> merchants, Callback<UserInfo.Dealers> callback) {
        if (merchants == null) {
            return;
        }
        for (int i = 0; i < merchants.size(); i++) {
            UserInfo.Dealers entity = merchants.get(i);

            // Same last-row flag rule as addSelectMarketRow, applied to dealers.
            if (i == merchants.size() - 1) {
                this.getRepo().addLast(new SelectMerchantToTransterRow(this.getContext(), entity, false, nextType(), callback));
            } else {
                this.getRepo().addLast(new SelectMerchantToTransterRow(this.getContext(), entity, true, nextType(), callback));
            }
        }
    }

    /**
     * 添加选择联系人条目
     */
    public void addSelectLinkManRow(List<GetLinkManListResponse.LinkMan> entities, Callback<GetLinkManListResponse.LinkMan> callback) {
        if (entities == null) {
            return;
        }
        for (int i = 0; i < entities.size(); i++) {
            GetLinkManListResponse.LinkMan entity = entities.get(i);

            // Same last-row flag rule as addSelectMarketRow, applied to link men.
            if (i == entities.size() - 1) {
                this.getRepo().addLast(new SelectLinkManRow(this.getContext(), entity, false, nextType(), callback));
            } else {
                this.getRepo().addLast(new SelectLinkManRow(this.getContext(), entity, true, nextType(), callback));
            }
        }
    }

    /**
     * 添加录入车辆必要信息拍两张信息row
     */
    public void addTakeTwoPhotoRow(TakeTwoPhotoBean data, Callback particular, Callback others) {
        // particular and others are passed straight to the row; this method never invokes them.
        TakeTwoPhotoRow takeTwoPhotoRow = new TakeTwoPhotoRow(getContext(), data, particular, others, nextType());
        this.getRepo().addLast(takeTwoPhotoRow);
    }

    /**
     * 添加录入车辆必要信息拍三张信息row
     */
    public void addTakeThreePhotoRow(TakeThreePhotoBean data, Callback head, Callback ad, Callback ancillary) {
        // The three callbacks go to the row in the order head, ad, ancillary, matching the
        // constructor's parameter order.
        TakeThreePhotoRow takeThreePhotoRow = new TakeThreePhotoRow(getContext(), data, head, ad, ancillary, nextType());
        this.getRepo().addLast(takeThreePhotoRow);
    }

    /**
     * 添加录入车辆必要信息拍一张信息row
     */
    public void addTakeOnePhotoRow(TakeOnePhotoBean data, Callback editer) {
        TakeOnePhotoRow takeOnePhotoRow = new TakeOnePhotoRow(getContext(), data, editer, nextType());
        this.getRepo().addLast(takeOnePhotoRow);
    }

    /**
     * 添加其他附件row
     */
    public void addOtherAppendixRow(PhotoShowBean data, Callback callback) {
        // Takes the same PhotoShowBean type as addPhotoShowRow but wraps it in an
        // OtherAppendixRow.
        OtherAppendixRow otherAppendixRow = new OtherAppendixRow(getContext(), data, callback, nextType());
        this.getRepo().addLast(otherAppendixRow);
    }

    /**
     * 添加照片展示row
     */
    public void addPhotoShowRow(PhotoShowBean data, Callback callback) {
        PhotoShowRow photoShowRow = new PhotoShowRow(getContext(), data, callback, nextType());
        this.getRepo().addLast(photoShowRow);
    }

    /**
     * 添加卖家录入信息验证条目
     */
    public void addSellerVerifyInfoRow(List<VerifyInfoRow.Info> infos, SubmitSellerInfo submitSellerInfo, Callback callback) {
        // There is no last-row flag here; every VerifyInfoRow shares the one submitSellerInfo
        // object and the one callback.
        if (infos == null) {
            return;
        }
        for (int i = 0; i < infos.size(); i++) {
            VerifyInfoRow.Info info = infos.get(i);

            this.getRepo().addLast(new VerifyInfoRow(this.getContext(), info, submitSellerInfo, nextType(), callback));
        }
    }

    /**
     * 添加买家录入信息验证条目
     */
    public void addBuyerVerifyInfoRow(List<VerifyBuyerInfoRow.Info> infos, SubmitBuyerInfo submitBuyerInfo, Callback callback) {
        // Mirrors addSellerVerifyInfoRow for buyers, and every row shares the one submitBuyerInfo
        // object.
        if (infos == null) {
            return;
        }
        for (int i = 0; i < infos.size(); i++) {
            VerifyBuyerInfoRow.Info info = infos.get(i);

            this.getRepo().addLast(new VerifyBuyerInfoRow(this.getContext(), info, submitBuyerInfo, nextType(), callback));
        }
    }

    /**
     * 添加车辆列表条目
     */
    public void addCarList(List<CarInfo> carInfos, boolean showDelete, String selectStartTime, long selectMarketId, SwipeMenuItemClickListener swipeMenuItemClickListener) {
        // carInfos must not be null. selectStartTime and selectMarketId are passed unchanged to
        // every row.
        for (CarInfo carInfo : carInfos) {
            CarInfoListRow carInfoListRow = new CarInfoListRow(getContext(), carInfo, showDelete, selectStartTime, selectMarketId, nextType());
            carInfoListRow.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
            this.getRepo().addLast(carInfoListRow);
        }
    }

    /**
     * Overload that omits the start time and market id and uses the shorter CarInfoListRow
     * constructor.
     */
    public void addCarList(List<CarInfo> carInfos, boolean showDelete, SwipeMenuItemClickListener swipeMenuItemClickListener) {
        for (CarInfo carInfo : carInfos) {
            CarInfoListRow carInfoListRow = new CarInfoListRow(getContext(), carInfo, showDelete, nextType());
            carInfoListRow.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
            this.getRepo().addLast(carInfoListRow);
        }
    }

    /**
     * 添加车辆基本信息条目
     */
    public void addCarInfoList(List<InfoItem> infoItems) {
        // infoItems must not be null; rows carry no callback or listener.
        for (InfoItem infoItem : infoItems) {
            InfoItemRow infoItemRow = new InfoItemRow(getContext(), infoItem, nextType());
            this.getRepo().addLast(infoItemRow);
        }
    }

    /**
     * 添加交易明细条目
     */
    public void addTradeInfoList(ArrayList<GetOrderDetailsResponse.OrderDetails> orderDetailsList) {
        // orderDetailsList must not be null; each order detail becomes one TradeInfoRow, in list
        // order.
        for (GetOrderDetailsResponse.OrderDetails orderDetails : orderDetailsList) {
            TradeInfoRow tradeInfoRow = new TradeInfoRow(getContext(), orderDetails, nextType());
            this.getRepo().addLast(tradeInfoRow);
        }
    }

    /**
     * 添加我 列表项row
     */
    public void addMineItemList(List<ItemBean> itemBeans) {
        if (itemBeans == null) {
            return;
        }
        for (int i = 0; i < itemBeans.size(); i++) {
            ItemBean itemBean = itemBeans.get(i);

            // Same last-row flag rule as addSelectMarketRow: false only for the final item.
            if (i == itemBeans.size() - 1) {
                this.getRepo().addLast(new ItemListRow(this.getContext(), itemBean, false, nextType()));
            } else {
                this.getRepo().addLast(new ItemListRow(this.getContext(), itemBean, true, nextType()));
            }
            // When an item's name exactly equals 账户明细查询 or 订单号, a bg_gray divider of height
            // ScreenUtils.dip2px(10) is appended right after that item's row. This happens even
            // when the item is the last one. getName() must not return null here.
            if(itemBean.getName().equals("账户明细查询") ||itemBean.getName().equals("订单号")){
                addDivide(context.getResources().getColor(R.color.bg_gray), ScreenUtils.dip2px(10));
            }
        }
    }
    /**
     * Rows follow the iteration order of the given Set; for a HashSet that order is not the
     * insertion order.
     */
    public void addBluetoothList(Set<Bluetooth> bluetoothSet) {
        for (Bluetooth bluetooth : bluetoothSet) {
            BluetoothDeviceRow bluetoothDeviceRow = new BluetoothDeviceRow(getContext(), bluetooth, nextType());
            this.getRepo().addLast(bluetoothDeviceRow);
        }
    }

    /**
     * Only the UNKNOWN constant is declared, so from returns UNKNOWN for every input.
     */
    private enum Type {
        UNKNOWN(0);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose value matches,
         * falling back to UNKNOWN.
         */
        public static Type from(int type) {
            for (Type item : values()) {
                if (item.getValue() == type) {
                    return item;
                }
            }
            return UNKNOWN;
        }

        public int getValue() {
            return value;
        }
    }
}
