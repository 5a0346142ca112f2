/*
 * Typed response for the home statistics. Its payload, HomeData, is a bean of int counters:
 * inbound and outbound status stages 0 to 4, two archive stages, completed flows, and pending
 * transfer and pre-trial totals with their same-day additions. The bean only stores and returns
 * values and derives none of them, so every figure is whatever was deserialized or set into it.
 */
package com.quatator.usedcar.api.datamodel.response;

import com.quatator.usedcar.api.datamodel.response.base.UsedCarResponseData;

/**
 * 首页获取统计数据
 */

public class GetHomeDataResponse extends UsedCarResponseData<GetHomeDataResponse.HomeData> {
    /**
     * HomeData is a non-static inner class, so creating one needs an enclosing GetHomeDataResponse
     * instance. Every counter is a primitive int, so a field that was never set reads as 0 and
     * cannot be told apart from a real zero count.
     */
    public class HomeData {
        //车辆入库状态4数量
        private int inStatus4;
        //车辆入库状态3数量
        private int inStatus3;
        //车辆入库状态2数量
        private int inStatus2;
        //车辆入库状态1数量
        private int inStatus1;
        //全业务流程完成数量
        private int complate;
        //资料归档车源数量2
        private int archives2;
        //车辆过户待归档车源数量1
        private int archives1;
        //车辆出库状态0数量
        private int outStatus0;
        //车辆出库状态4数量
        private int outStatus4;
        //车辆出库状态3数量
        private int outStatus3;
        //车辆出库状态2数量
        private int outStatus2;
        //车辆出库状态1数量
        private int outStatus1;
        //今日新增待转账车源数量
        private int transferToday;
        //车辆入库状态0数量
        private int inStatus0;
        //待转账车源数量
        private int transfer;
        //已出库待入店车辆数量
        private int outStatus;
        //今日新增待过户车源数量
        private int pretrialToday;
        //待过户车源数量
        private int pretrial;

        /**
         * outStatus is its own counter, not the sum of outStatus0 through outStatus4. Nothing in
         * this bean keeps these values consistent with each other.
         */
        public int getOutStatus() {
            return outStatus;
        }

        /**
         * None of the setters check ranges, so negative counts are stored as given.
         */
        public void setOutStatus(int outStatus) {
            this.outStatus = outStatus;
        }

        public int getInStatus4() {
            return inStatus4;
        }

        public void setInStatus4(int inStatus4) {
            this.inStatus4 = inStatus4;
        }

        public int getInStatus3() {
            return inStatus3;
        }

        public void setInStatus3(int inStatus3) {
            this.inStatus3 = inStatus3;
        }

        public int getInStatus2() {
            return inStatus2;
        }

        public void setInStatus2(int inStatus2) {
            this.inStatus2 = inStatus2;
        }

        public int getInStatus1() {
            return inStatus1;
        }

        public void setInStatus1(int inStatus1) {
            this.inStatus1 = inStatus1;
        }

        public int getInStatus0() {
            return inStatus0;
        }

        public void setInStatus0(int inStatus0) {
            this.inStatus0 = inStatus0;
        }

        public int getComplate() {
            return complate;
        }

        public void setComplate(int complate) {
            this.complate = complate;
        }

        public int getArchives2() {
            return archives2;
        }

        public void setArchives2(int archives2) {
            this.archives2 = archives2;
        }

        public int getArchives1() {
            return archives1;
        }

        public void setArchives1(int archives1) {
            this.archives1 = archives1;
        }

        public int getOutStatus3() {
            return outStatus3;
        }

        public void setOutStatus3(int outStatus3) {
            this.outStatus3 = outStatus3;
        }

        public int getOutStatus2() {
            return outStatus2;
        }

        public void setOutStatus2(int outStatus2) {
            this.outStatus2 = outStatus2;
        }

        public int getOutStatus1() {
            return outStatus1;
        }

        public void setOutStatus1(int outStatus1) {
            this.outStatus1 = outStatus1;
        }

        public int getOutStatus0() {
            return outStatus0;
        }

        public void setOutStatus0(int outStatus0) {
            this.outStatus0 = outStatus0;
        }

        public int getOutStatus4() {
            return outStatus4;
        }

        public void setOutStatus4(int outStatus4) {
            this.outStatus4 = outStatus4;
        }

        /**
         * pretrialToday and transferToday sit alongside the totals pretrial and transfer. No check
         * ensures a same-day count stays at or below its total.
         */
        public int getPretrialToday() {
            return pretrialToday;
        }

        public void setPretrialToday(int pretrialToday) {
            this.pretrialToday = pretrialToday;
        }

        public int getTransfer() {
            return transfer;
        }

        public void setTransfer(int transfer) {
            this.transfer = transfer;
        }

        public int getTransferToday() {
            return transferToday;
        }

        public void setTransferToday(int transferToday) {
            this.transferToday = transferToday;
        }

        public int getPretrial() {
            return pretrial;
        }

        public void setPretrial(int pretrial) {
            this.pretrial = pretrial;
        }
    }
}
