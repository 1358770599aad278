/*
 * Holds the tracking record of a parcel: its logistic code and an ordered list of trace steps.
 * Each step gives an accept time and station as Strings.
 */
package com.zalneren.storage.bean.datacallback;

import java.util.List;

/**
 * Tracking record of a parcel.
 */
public class LogisticsModel {

    private String logisticCode;
    private List<TracesDTO> traces;

    public String getLogisticCode() {
        return logisticCode;
    }

    public List<TracesDTO> getTraces() {
        return traces;
    }

    /**
     * One step of the parcel's way.
     */
    public static class TracesDTO {

        /**
         * acceptTime is kept as a String. Sorting or comparing steps by time needs parsing first.
         */
        private String acceptTime;
        private String acceptStation;

        public String getAcceptTime() {
            return acceptTime;
        }

        public String getAcceptStation() {
            return acceptStation;
        }
    }
}
