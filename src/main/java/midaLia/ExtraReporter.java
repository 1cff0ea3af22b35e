/*
 * Sends fire-and-forget HTTP GET requests to extra reporting URLs and logs each outcome.
 * reportModels gathers the urls from each model's extraReport, while reportUrls takes a flat list.
 * Both return at once on null or empty input; otherwise each starts one background thread that
 * calls sendGetRequest for each URL in order. The report type is used only in the log lines.
 */
package midaLia;

import com.tencent.qqpim.discovery.internal.model.ReportDataModel;
import com.tencent.qqpim.discovery.internal.protocol.ExtraReportInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ExtraReporter {

    /**
     * 上报各广告的额外上报链接
     *
     * @param models
     */
    public static void reportModels(ArrayList<ReportDataModel> models) {
        if (models == null || models.size() == 0) {
            return;
        }
        // One new thread per call keeps the caller unblocked; the URLs are requested one after
        // another inside it, and models without an extraReport or urls are skipped.
        new Thread() {
            @Override
            public void run() {
                for (ReportDataModel model : models) {
                    ExtraReportInfo extraReport = model.extraReport;
                    if (extraReport != null) {
                        ArrayList<String> urls = extraReport.urls;
                        if (urls != null) {
                            // 遍历列表中的url
                            for (String url : urls) {
                                // The model's own reportType labels this request in the logs.
                                sendGetRequest(url, model.reportType);
                            }
                        }
                    }

                }
            }
        }.start();
    }


    /**
     * 上报外露的URL列表
     *
     * @param urls
     * @param type
     */
    public static void reportUrls(ArrayList<String> urls, final int type) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                for (String url : urls) {
                    sendGetRequest(url, type);
                }
            }
        }.start();
    }


    /**
     * Opens a connection, sends the user agent under the header name UA, and on a 200 response
     * reads the body byte by byte into memory; any other status logs an empty message. Malformed
     * URLs and IO errors are caught and logged, so the calling loop moves on to the next URL.
     */
    private static void sendGetRequest(final String requestUrl, final int type) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(requestUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("UA", UserAgentProvider.getUserAgent());
            conn.connect();
            String msg = "";
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int c = bis.read();
                while (c != -1) {
                    baos.write(c);
                    c = bis.read();
                }
                // Decoded with the platform default charset.
                msg = baos.toString();
                bis.close();
            }
            DiscoveryLogger.log("ExtraReport",
                    type + " , " + conn.getResponseCode() + " , msg : " + msg
                            + " ,url : " + requestUrl
            );
            DiscoveryLogger.log(type + " , extra report : "
                    + conn.getResponseCode());
        } catch (MalformedURLException e) {
            DiscoveryLogger.logError("ExtraReport",
                    type + " , HttpGetReport MalformedURLException error : "
                            + e.getMessage() + " , " + requestUrl
            );
            DiscoveryLogger.log(type + "extra report,error : " + e.getMessage());
        } catch (IOException e) {
            DiscoveryLogger.logError("ExtraReport",
                    type + " , URL : " + requestUrl
                            + " HttpGetReport IOException error : "
                            + e.getMessage()
            );
            DiscoveryLogger.log(type + "extra report,error : " + e.getMessage());
        } finally {
            // Disconnect runs on success and failure alike; conn stays null if parsing the URL
            // failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
