// Stand-in for the Alipay device-report RPC type of this name (com.alipay.tscenter.biz.rpc.report.general); only the members the app uses, no service.
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

public class DataReportResult {
    public boolean success;
    public String resultCode;
    public Map<String, String> resultData;
}
