// Stand-in for the Alipay device-report RPC type of this name (com.alipay.tscenter.biz.rpc.report.general); only the members the app uses, no service.
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

public class DataReportRequest {
    public String os;
    public String rpcVersion;
    public String bizType;
    public Map<String, String> bizData;
    public Map<String, String> deviceData;
}
