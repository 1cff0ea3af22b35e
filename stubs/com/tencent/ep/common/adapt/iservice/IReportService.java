// Stand-in for Tencent ep common's feature report service (com.tencent.ep.common.adapt.iservice.IReportService).
package com.tencent.ep.common.adapt.iservice;

public interface IReportService {
    void reportString(int scene, String extra, int value);
}
