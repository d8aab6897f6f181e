// Stand-in for the Alipay device-report RPC type of this name (com.alipay.tscenter.biz.rpc.report.general); only the members the app uses, no service.
package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface DataReportService {
    DataReportResult reportData(DataReportRequest request);
}
