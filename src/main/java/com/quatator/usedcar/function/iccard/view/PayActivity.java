/*
 * Drives one order payment. onCreate fetches the order for the passed CarInfo. The pay button then
 * either requests a signed Alipay string and hands it to openAliPay, or checks a phone number and
 * opens VipPayActivity. Alipay outcomes return either as a result map through mHandler or through
 * openAliPaySuccess/openAliPayFail; both routes end in onAliPayDone or onAliPayNotDone.
 * onAliPayDone sets isConfirming and fetches the order again, so getOrderInfoSuccess doubles as
 * the confirmation step.
 */
package com.quatator.usedcar.function.iccard.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.GetAliPayInfoResponse;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.iccard.bean.PayResult;
import com.quatator.usedcar.function.iccard.dialog.VipPayEditPhoneDialog;
import com.quatator.usedcar.function.iccard.model.PayModel;
import com.quatator.usedcar.function.iccard.presenter.PayPresenter;
import com.quatator.usedcar.function.sellerEnterInfo.view.SellerEnterFinishActivity;
import com.quatator.usedcar.util.PatternUtils;

import java.util.Map;

/**
 * Pays one unpaid order, by Alipay or by a member's coupon (VipPayActivity). An Alipay payment
 * counts only once the server reports the order paid; whatever else the SDK answers leaves the
 * order unpaid.
 */
public class PayActivity extends AppMVPBaseActivity<PayPresenter.View, PayModel> implements PayPresenter.View {
    /**
     * what code of the Message carrying the Alipay result; passed to openAliPay and matched in
     * handleMessage.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * payType holds one of these two values, and changePayType keeps the two check icons in step
     * with it.
     */
    private static final int PAY_TYPE_ALI = 0;
    private static final int PAY_TYPE_VIP = 1;
    /**
     * Order pay status the server reports once paid, as in the coupon pay reply.
     */
    private static final int PAY_STATUS_PAID = 2;

    /**
     * Read from the launching Intent and must be present, since onCreate uses its id straight
     * away.
     */
    private CarInfo carInfo;
    /**
     * Null until an order fetch succeeds; the pay button fetches again instead of paying while it
     * is null, and getPayAmount depends on it.
     */
    private GetAliPayInfoResponse.OrderInfo orderInfo;
    private int payType = PAY_TYPE_ALI;
    /**
     * Set when the SDK reported a payment, so the next order reply is read as its confirmation.
     */
    private boolean isConfirming = false;

    private TextView tvPlateNum;
    private TextView tvArchivesNo;
    private TextView tvOrderNo;
    private TextView tvAmount;
    private LinearLayout llAliPay;
    private LinearLayout llVipPay;
    private ImageView ivAliPay;
    private ImageView ivVipPay;
    private Button btPay;

    /**
     * Receives the Alipay result map that PayModel posts from its pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG messages are handled. A null obj gives a PayResult with a null
            // status, which takes the not-done branch.
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 9000 is Alipay's code for a finished payment; anything else is unpaid.
                if ("9000".equals(payResult.getResultStatus())) {
                    onAliPayDone();
                } else {
                    onAliPayNotDone();
                }
            }
        }
    };

    /**
     * CarInfo travels as a Serializable extra under the key "carInfo", which initIntentData reads
     * back.
     */
    public static void startActivity(Context context, CarInfo carInfo) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("carInfo", carInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_layout);
        // carInfo must be read before initView fills the plate fields and before the order request
        // uses its id.
        initIntentData();
        initNavigation();
        initView();
        LoadingProgressDialog.show(getThisActivity(), false, "获取中");
        mModel.getOrderInfo(carInfo.getId());
    }

    private void initIntentData() {
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
    }

    private void initNavigation() {
        setTitle("支付");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initView() {
        tvPlateNum = findView(R.id.tv_plate_num);
        tvArchivesNo = findView(R.id.tv_archives_no);
        tvOrderNo = findView(R.id.tv_order_no);
        tvAmount = findView(R.id.tv_amount);
        llAliPay = findView(R.id.ll_ali_pay);
        llVipPay = findView(R.id.ll_vip_pay);
        ivAliPay = findView(R.id.iv_ali_pay);
        ivVipPay = findView(R.id.iv_vip_pay);
        btPay = findView(R.id.bt_pay);
        tvPlateNum.setText(carInfo.getPlateNumber());
        tvArchivesNo.setText(carInfo.getArchivesNo());
        // Alipay is the selected method when the screen opens.
        changePayType(PAY_TYPE_ALI);

        llAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePayType(PAY_TYPE_ALI);
            }
        });
        llVipPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePayType(PAY_TYPE_VIP);
            }
        });
        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed or unfinished first fetch leaves orderInfo null; the tap then shows a
                // toast and fetches again instead of paying.
                if (orderInfo == null) {
                    ToastUtil.showLongToast("订单信息获取失败，请稍后重试");
                    LoadingProgressDialog.show(getThisActivity(), false, "获取中");
                    mModel.getOrderInfo(carInfo.getId());
                    return;
                }
                if (payType == PAY_TYPE_ALI) {
                    // This dialog stays up through the whole Alipay round trip and is hidden by
                    // the order or failure callbacks that end it.
                    LoadingProgressDialog.show(getThisActivity(), false, "支付中");
                    mModel.getAliPayParam(orderInfo.getId());
                } else {
                    showEditPhoneDialog();
                }
            }
        });
    }

    private void changePayType(int type) {
        payType = type;
        ivAliPay.setImageResource(type == PAY_TYPE_ALI ? R.drawable.icon_checked_true : R.drawable.icon_checked_false);
        ivVipPay.setImageResource(type == PAY_TYPE_VIP ? R.drawable.icon_checked_true : R.drawable.icon_checked_false);
    }

    private void showEditPhoneDialog() {
        VipPayEditPhoneDialog dialog = VipPayEditPhoneDialog.start();
        dialog.setLeftClickListener(new VipPayEditPhoneDialog.OnLeftOnclickListener() {
            @Override
            public void onLeftClick(View v, VipPayEditPhoneDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.setRightClickListener(new VipPayEditPhoneDialog.OnRightOnclickListener() {
            @Override
            public void onRightClick(View v, VipPayEditPhoneDialog dialog, EditText et) {
                String phone = et.getText().toString().trim();
                // On a bad number the dialog stays open for correction; only a valid number
                // dismisses it and starts the check.
                if (!PatternUtils.checkPhoneNum(phone)) {
                    ToastUtil.showLongToast("手机号格式不正确,请确认后再提交");
                    return;
                }
                dialog.dismiss();
                LoadingProgressDialog.show(getThisActivity(), false, "验证中");
                // The EditText itself is handed on so the success callback can read the phone
                // number back from it.
                mModel.checkVipPhone(phone, et);
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Amounts come in hundredths of a yuan.
     */
    private double getPayAmount() {
        // e.g. an amount of "12345" gives 123.45; a non-numeric amount throws
        // NumberFormatException.
        return Double.parseDouble(orderInfo.getAmount()) / 100;
    }

    private void onAliPayDone() {
        // The SDK's word is not enough: the order is read again and must show as paid.
        isConfirming = true;
        LoadingProgressDialog.show(getThisActivity(), false, "确认中");
        mModel.getOrderInfo(carInfo.getId());
    }

    private void onAliPayNotDone() {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast("支付未完成");
    }

    @Override
    public void getOrderInfoSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        orderInfo = (GetAliPayInfoResponse.OrderInfo) responseData.getBody();
        // Cleared before the status test so a later ordinary fetch, such as the pay button's
        // retry, is not read as a confirmation.
        if (isConfirming) {
            isConfirming = false;
            // Any other status, e.g. still unpaid, keeps the user here with a pending notice and
            // the refreshed order shown.
            if (orderInfo.getPayStatus() == PAY_STATUS_PAID) {
                ToastUtil.showLongToast("支付成功");
                SellerEnterFinishActivity.startActivity(getThisActivity(), carInfo);
                finish();
                return;
            }
            ToastUtil.showLongToast("支付结果确认中，请稍后查看支付记录");
        }
        // Reached on the first fetch, on retries and on an unconfirmed payment; each refreshes the
        // order number and amount, e.g. "12345" shows as 123.45元.
        tvOrderNo.setText(orderInfo.getOrderNo());
        tvAmount.setText(getPayAmount() + "元");
    }

    @Override
    public void getOrderInfoFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // A failed confirmation fetch also clears the flag, so the order stays treated as unpaid.
        isConfirming = false;
        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    public void getAliPayParamSuccess(ResponseData responseData) {
        // The body is the signed order string the SDK expects. The dialog stays up until the
        // SDK answers.
        String aliPayParam = (String) responseData.getBody();
        // Passing mHandler with SDK_PAY_FLAG is what routes the SDK's answer into handleMessage.
        mModel.openAliPay(getThisActivity(), mHandler, SDK_PAY_FLAG, aliPayParam);
    }

    @Override
    public void getAliPayParamFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    public void openAliPaySuccess(ResponseData responseData) {
        // This route and the handler's 9000 branch lead to the same server check.
        onAliPayDone();
    }

    @Override
    public void openAliPayFail(ResponseData responseData) {
        onAliPayNotDone();
    }

    @Override
    public void onCheckVipPhoneSuccess(ResponseData responseData, EditText phone) {
        LoadingProgressDialog.hide(getThisActivity());
        // The reply body is the member's remaining coupon count.
        String couponNum = (String) responseData.getBody();
        // Passes the order id, the car, the coupon count, the amount in yuan and the trimmed
        // phone. orderInfo is non-null here because the phone dialog opens only after the pay
        // button's null check.
        VipPayActivity.startActivity(getThisActivity(), orderInfo.getId(), carInfo, couponNum, getPayAmount(), phone.getText().toString().trim());
    }

    @Override
    public void onCheckVipPhoneFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }
}
