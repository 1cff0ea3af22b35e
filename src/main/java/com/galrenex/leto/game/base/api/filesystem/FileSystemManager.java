/*
 * Exposes file-system operations to callers that send an event name, a JSON parameter string and
 * an IApiCallback, and answer through packageResultData with status 0 for success or 1 for
 * failure, usually with an errMsg on failure. Most handlers run the same pipeline: check the
 * context, parse params, check required keys, map the caller's path to a real File through
 * _appConfig.resolveRealFile, validate existence, type and permissions, then hand the work to
 * FileUtil, ZipUtil or java.io.File. Writes first decode base64 or hex payloads into raw bytes.
 * Reads pass through respondWithData, which encodes bytes for the reply and posts results to the
 * main thread; in one SDK mode readFile fetches content over HTTP instead. The only state shared
 * between calls is the inherited _appConfig and the saved-file root computed in the constructor.
 */
package com.galrenex.leto.game.base.api.filesystem;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.galrenex.leto.game.base.api.AbsModule;
import com.galrenex.leto.game.base.api.LetoApi;
import com.galrenex.leto.game.base.interfaces.IApiCallback;
import com.galrenex.leto.game.base.utils.FileUtil;
import com.galrenex.leto.game.base.utils.IOUtil;
import com.galrenex.leto.game.base.utils.OkHttpUtil;
import com.galrenex.leto.game.base.utils.StringUtil;
import com.galrenex.leto.game.base.utils.ZipUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The LetoApi annotation lists the API names tied to this module. Each public handler below takes
 * an event name, a JSON parameter string and a callback, and answers only through that callback.
 */
@LetoApi(names = {
        "FileSystemManager_appendFile",
        "FileSystemManager_access",
        "FileSystemManager_accessSync",
        "FileSystemManager_appendFileSync",
        "FileSystemManager_copyFile",
        "FileSystemManager_copyFileSync",
        "FileSystemManager_getSavedFileList",
        "FileSystemManager_getFileInfo",
        "FileSystemManager_mkdir",
        "FileSystemManager_mkdirSync",
        "FileSystemManager_removeSavedFile",
        "FileSystemManager_readFileSync",
        "FileSystemManager_renameSync",
        "FileSystemManager_rmdirSync",
        "FileSystemManager_readdir",
        "FileSystemManager_rename",
        "FileSystemManager_readFile",
        "FileSystemManager_rmdir",
        "FileSystemManager_readdirSync",
        "FileSystemManager_saveFile",
        "FileSystemManager_stat",
        "FileSystemManager_saveFileSync",
        "FileSystemManager_statSync",
        "FileSystemManager_unlink",
        "FileSystemManager_unlinkSync",
        "FileSystemManager_unzip",
        "FileSystemManager_writeFile",
        "FileSystemManager_writeFileSync",
        "FileSystemManager_resolveUrlSync",
})
public class FileSystemManager extends AbsModule {

    // Root directory for saved files, fixed once in the constructor. getSavedFileList passes it to
    // FileUtil.getAllFiles both as the directory to scan and as the base-path argument.
    private String miniAppStorePath;

    // _appConfig is read on the line right after super(context), so the AbsModule constructor must
    // already have made it usable, or construction fails with a NullPointerException.
    public FileSystemManager(Context context) {
        super(context);
        miniAppStorePath = _appConfig.getMiniAppStorePath(context);
    }

    // Appends data to a file that must already exist. Checks run in order (context, JSON,
    // filePath, data, existence, directory, writability, encoding), and the first failure returns
    // status 1. Unlike writeFile, this method never creates the file or its parent directory, so a
    // missing target is an error rather than a new file.
    public void appendFile(final String event, String params, IApiCallback apiCallback){
        JSONObject retObj = new JSONObject();
        try{
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(packageResultData(event, 1, retObj));
                return;
            }
            JSONObject jsonParam = new JSONObject(params);

            String filePath = jsonParam.optString("filePath");
            String data = jsonParam.optString("data");
            // The "utf8" fallback applies only when the key is absent. An explicit empty string
            // skips the encoding validation below and reaches FileUtil.write as an empty charset
            // name, unchanged.
            String encoding = jsonParam.optString("encoding", "utf8");

            if(TextUtils.isEmpty(filePath)){
                retObj.put("errMsg", "filePath is not set");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            // Empty data is rejected, so appending zero bytes fails instead of succeeding as a
            // no-op.
            if(TextUtils.isEmpty(data)){
                retObj.put("errMsg", "data is not set");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }

            File file = _appConfig.resolveRealFile(getContext(), filePath);
            if (!file.exists()) {
                retObj.put("errMsg", String.format("fail no such file or directory, open %s", filePath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            if (file.isDirectory()) {
                retObj.put("errMsg", String.format("fail illegal operation on a directory, open %s", filePath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }else if (!file.canWrite()) {
                retObj.put("errMsg", String.format("fail permission denied, open %s", filePath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            String enc = encoding;
            if(!TextUtils.isEmpty(encoding)) {
                // Names are matched case-insensitively against a fixed list. "ucs2", "ucs-2" and
                // "utf16le" become "utf-16le", "binary" becomes "ascii", and every other listed
                // name, such as "UTF8" or "latin1", passes through unchanged. An unlisted name
                // such as "gbk" ends the call with status 1.
                if(encoding.equalsIgnoreCase("ascii")
                        || encoding.equalsIgnoreCase("base64")
                        || encoding.equalsIgnoreCase("binary")
                        || encoding.equalsIgnoreCase("hex")
                        || encoding.equalsIgnoreCase("ucs2")
                        || encoding.equalsIgnoreCase("ucs-2")
                        || encoding.equalsIgnoreCase("utf16le")
                        || encoding.equalsIgnoreCase("utf-16le")
                        || encoding.equalsIgnoreCase("utf-8")
                        || encoding.equalsIgnoreCase("utf8")
                        || encoding.equalsIgnoreCase("latin1")){
                    enc = encoding;
                    if (enc.equalsIgnoreCase("ucs2") || enc.equalsIgnoreCase("ucs-2") || encoding.equalsIgnoreCase("utf16le")) {
                        enc = "utf-16le";
                    }else if(enc.equalsIgnoreCase("binary")){
                        enc = "ascii";
                    }
                }else{
                    retObj.put("fail", String.format("file encoding is not support %s, open %s", encoding, filePath));
                    apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                    return;
                }
            }

            // base64 and hex carry binary payloads, so they are decoded to bytes here. Text
            // encodings leave decodedData null, and data is then written as given, in enc.
            byte[] decodedData = null;
            if ("base64".equalsIgnoreCase(enc)) {
                decodedData = Base64.decode(data, Base64.NO_WRAP);
            } else if ("hex".equalsIgnoreCase(enc)) {
                decodedData = StringUtil.fromHex(data);
            }
            if (decodedData != null) {
                try {
                    data = new String(decodedData, "iso-8859-1");
                    enc = "iso-8859-1";
                } catch (UnsupportedEncodingException e) {
                    retObj.put("errMsg", String.format("fail to decode data with encoding %s", enc));
                    apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                    return;
                }
            }
            // This call passes true as the final argument, where writeFile passes false. Only the
            // returned boolean decides between status 0 and 1, and a failure here carries no
            // errMsg.
            boolean ret = FileUtil.write(file.getAbsolutePath(), data, enc, true);
            if(ret)
                apiCallback.onResult(AbsModule.packageResultData(event, 0, null));
            else
                apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
        }catch(JSONException | IllegalArgumentException e){
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }


    // Checks existence only. It answers status 0 with no payload when the resolved path exists as
    // either a file or a directory; readability and writability are not checked.
    public void access(final String event, String params, IApiCallback apiCallback) {
        JSONObject retObj = new JSONObject();
        try {
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(packageResultData(event, 1, retObj));
                return;
            }
            JSONObject jsonParam = new JSONObject(params);

            String path = jsonParam.optString("path");

            if(TextUtils.isEmpty(path)){
                retObj.put("errMsg", "path is not set");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            // The result depends only on File.exists on the resolved path, so access succeeds for
            // a directory just as it does for a file.
            File file = _appConfig.resolveRealFile(getContext(), path);
            if (file.exists()) {
                apiCallback.onResult(AbsModule.packageResultData(event, 0, null));
            } else {
                retObj.put("errMsg", String.format("fail no such file or directory %s", path));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
            }
        }catch(JSONException e){
            e.printStackTrace();
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
        }
    }

    // Copies one file to a new path. The source is checked only for existence, not for type or
    // readability. The destination's parent directory must already exist, because it is never
    // created here, and must be writable.
    public void copyFile(final String event, String params, IApiCallback apiCallback){
        JSONObject retObj = new JSONObject();
        try{
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(packageResultData(event, 1, retObj));
                return;
            }
            JSONObject jsonParam = new JSONObject(params);

            String srcPath = jsonParam.optString("srcPath");
            String destPath = jsonParam.optString("destPath");

            if(TextUtils.isEmpty(srcPath)){
                retObj.put("errMsg", "srcPath is not set");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            if(TextUtils.isEmpty(destPath)){
                retObj.put("errMsg", "destPath is not set");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            // The source is resolved and checked before the destination, so a call with both paths
            // bad reports the missing source.
            File srcFile = _appConfig.resolveRealFile(getContext(), srcPath);
            if (!srcFile.exists()) {
                retObj.put("errMsg", String.format("fail no such file or directory, copyFile %s -> %s", srcPath, destPath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            File destFile = _appConfig.resolveRealFile(getContext(), destPath);
            File destParent = destFile.getParentFile();
            if (!destParent.exists()) {
                retObj.put("errMsg", String.format("fail no such file or directory, copyFile %s -> %s", srcPath, destPath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            // A destination that does not exist yet passes on the parent's writability alone. An
            // existing destination must also be writable itself.
            if (!destParent.canWrite() || (destFile.exists() && !destFile.canWrite())) {
                retObj.put("fail", String.format("fail permission denied, copyFile %s -> %s", srcPath, destPath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            // The status follows FileUtil.copyFile's boolean result. A failed copy returns status
            // 1 without an errMsg.
            if(FileUtil.copyFile(srcFile.getAbsolutePath(), destFile.getAbsolutePath()))
                apiCallback.onResult(AbsModule.packageResultData(event, 0, null));
            else
                apiCallback.onResult(AbsModule.packageResultData(event, 1, null));

        }catch(JSONException e){
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    public void getSavedFileList(final String event,  String params, IApiCallback apiCallback) {
        // The scan runs before the context check, so it still happens when the call then fails
        // with "context is null or destroy".
        ArrayList<FileUtil.FileInfo> files = FileUtil.getAllFiles(new File(miniAppStorePath), miniAppStorePath, true);
        JSONObject retObj = new JSONObject();
        try {
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            JSONArray jsonArray = new JSONArray();
            if (files != null && files.size() > 0) {
                for (int i = 0; i < files.size(); i++) {
                    // Each FileInfo is serialized by Gson to JSON text and re-parsed as an
                    // org.json object, so the reply carries whatever fields Gson emits for
                    // FileInfo. If an entry lacks filePath, getString throws JSONException and the
                    // whole list fails with status 1.
                    String json = new Gson().toJson(files.get(i));
                    JSONObject fileInfo = new JSONObject(json);
                    String path = String.format("%s%s", "wdfile://", fileInfo.getString("filePath"));
                    fileInfo.put("filePath", path);
                    jsonArray.put(fileInfo);
                }
            }
            // A null or empty scan still yields status 0 with an empty fileList, not an error.
            retObj.put("fileList", jsonArray);
            apiCallback.onResult(AbsModule.packageResultData(event, 0, retObj));
        } catch (JSONException e) {
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    // Reports only the size of an existing path, taken from FileUtil.getFileSize. Only existence
    // is checked, so a directory path is not rejected here.
    public void getFileInfo(final String event, String params, IApiCallback apiCallback) {
        JSONObject retObj = new JSONObject();
        try {
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            JSONObject jsonParam = new JSONObject(params);
            String filePath = jsonParam.optString("filePath");

            if(TextUtils.isEmpty(filePath)){
                retObj.put("errMsg", String.format("filePath is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            File file = _appConfig.resolveRealFile(getContext(), filePath);
            if (!file.exists()) {
                retObj.put("errMsg", String.format("fail file not exit %s", filePath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            // The size goes into the reply as a long under "size". No timestamps or mode are
            // included, unlike stat.
            long size = FileUtil.getFileSize(file.getAbsolutePath());

            retObj.put("size", size);
            apiCallback.onResult(AbsModule.packageResultData(event, 0, retObj));

        } catch (JSONException e) {
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    // Creates one directory. An existing path of any type fails, so repeating the call for the
    // same path returns status 1 the second time.
    public void mkdir(final String event, String params, IApiCallback apiCallback) {
        JSONObject retObj = new JSONObject();
        try {
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            JSONObject jsonParam = new JSONObject(params);
            String dirPath = jsonParam.optString("dirPath");
            // recursive defaults to false when absent or not a boolean.
            boolean recursive = jsonParam.optBoolean("recursive", false);

            if(TextUtils.isEmpty(dirPath)){
                retObj.put("errMsg", String.format("dirPath is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            File file = _appConfig.resolveRealFile(getContext(), dirPath);
            if (file.exists()) {
                retObj.put("errMsg", String.format("fail file already exists %s", dirPath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            // The parent of the resolved path is what the recursive and permission rules below
            // inspect.
            File parent = file.getParentFile();
            // Without recursive, the parent must exist. An existing parent must be writable in
            // either mode, but with recursive and a missing parent no permission check runs before
            // createDir. The error names only the parent's last segment: for "/x/y/z" it reports
            // "y".
            if (!recursive && !parent.exists()) {
                // 不能递归创建目录且父目录不存在
                retObj.put("errMsg", String.format("fail no such file or directory %s", parent.getName()));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            } else if (parent.exists() && !parent.canWrite()) {
                retObj.put("errMsg", String.format("fail permission denied, open %s", dirPath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            // Both modes call the same FileUtil.createDir(file), so the recursive flag changes
            // only which checks run above. The status follows createDir's boolean.
            boolean ret = FileUtil.createDir(file);
            if(ret)
                apiCallback.onResult(AbsModule.packageResultData(event, 0, null));
            else
                apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
        } catch(JSONException e){
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    // Deletes any existing path given as filePath, with no file-type or permission check before
    // FileUtil.deleteFile. Status 0 is sent once that call returns.
    public void removeSavedFile(final String event, String params, IApiCallback apiCallback) {
        JSONObject retObj = new JSONObject();
        try {
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            JSONObject jsonParam = new JSONObject(params);
            String filePath = jsonParam.optString("filePath");

            if(TextUtils.isEmpty(filePath)){
                retObj.put("errMsg", String.format("filePath is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            File file = _appConfig.resolveRealFile(getContext(), filePath);
            if (!file.exists()) {
                retObj.put("errMsg", String.format("fail no such file %s", filePath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            FileUtil.deleteFile(file.getAbsolutePath());
            apiCallback.onResult(AbsModule.packageResultData(event, 0, null));
        } catch (JSONException e) {
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    // Reads content from one of two sources: a local file, or, when resolveRealFile returns null
    // and getSdkMode() is 1, a remote URL from resolveRealPath. After validation, the bytes from
    // either source go to respondWithData, which encodes them and sends the reply.
    public void readFile(final String event, String params, IApiCallback apiCallback){
        JSONObject result = new JSONObject();
        try {
            if(IsNotValidateContext()){
                result.put("errMsg", "context is null or destroy");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, result));
                return;
            }
            JSONObject jsonParam = new JSONObject(params);

            String filePath = jsonParam.optString("filePath");
            // No default here. An empty encoding makes respondWithData return the raw bytes as
            // base64 and add the flag "base64": true.
            String encoding = jsonParam.optString("encoding");

            if(TextUtils.isEmpty(filePath)){
                result.put("errMsg", String.format("filePath is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, result));
                return;
            }

            // downloadUrl stays null for local reads. Whether it is empty later selects the local
            // branch or the download branch.
            File file = null;
            String downloadUrl = null;

            file = _appConfig.resolveRealFile(getContext(), filePath);
            // Existence and readability are checked only for a local file. The remote path is
            // checked only by its prefix.
            if (file != null) {
                if (!file.exists()) {
                    result.put("errMsg", String.format("fail no such file or directory, open %s", filePath));
                    apiCallback.onResult(AbsModule.packageResultData(event, 1, result));
                    return;
                }else if (!file.canRead()) {
                    result.put("errMsg", String.format("fail permission denied, open %s", filePath));
                    apiCallback.onResult(AbsModule.packageResultData(event, 1, result));
                    return;
                }
            } else if(_appConfig.getSdkMode() == 1){
                downloadUrl = _appConfig.resolveRealPath(getContext(), filePath);
                if (!downloadUrl.startsWith("http")) {
                    result.put("errMsg", String.format("fail no such file or directory, open %s", filePath));
                    apiCallback.onResult(AbsModule.packageResultData(event, 1, result));
                    return;
                }
            }

            // This uses the same list and mapping as the write methods. Here, base64 and hex keep
            // their names and are handled by respondWithData, while the other names act as Java
            // charset names for decoding bytes to text.
            if(!TextUtils.isEmpty(encoding)){
                if(encoding.equalsIgnoreCase("ascii")
                        || encoding.equalsIgnoreCase("base64")
                        || encoding.equalsIgnoreCase("binary")
                        || encoding.equalsIgnoreCase("hex")
                        || encoding.equalsIgnoreCase("ucs2")
                        || encoding.equalsIgnoreCase("ucs-2")
                        || encoding.equalsIgnoreCase("utf16le")
                        || encoding.equalsIgnoreCase("utf-16le")
                        || encoding.equalsIgnoreCase("utf-8")
                        || encoding.equalsIgnoreCase("utf8")
                        || encoding.equalsIgnoreCase("latin1")){
                    if (encoding.equalsIgnoreCase("ucs2") || encoding.equalsIgnoreCase("ucs-2") || encoding.equalsIgnoreCase("utf16le")) {
                        encoding = "utf-16le";
                    }else if(encoding.equalsIgnoreCase("binary")){
                        encoding = "ascii";
                    }
                }else{
                    result.put("errMsg", String.format("file encoding is not support %s, open %s", encoding, filePath));
                    apiCallback.onResult(AbsModule.packageResultData(event, 1, result));
                    return;
                }
            }
            if (TextUtils.isEmpty(downloadUrl)) {
                //读取文件返回文件内容
                byte[] content = FileUtil.readRawContent(file);
                respondWithData(content, encoding, event, apiCallback);
            } else {
                // encoding may have been reassigned above, so it is not effectively final and
                // cannot be captured by the anonymous callback. This final copy is what the
                // callback uses.
                final String finalEncoding = encoding;
                Request request = new Request.Builder().url(downloadUrl).build();
                // The download is asynchronous. readFile returns before either callback runs, and
                // the reply comes only from onFailure or onResponse.
                OkHttpUtil.downLoadFile(request, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // errMsg is the exception's message, falling back to "download onFailure"
                        // when no exception is passed. This reply is sent on the callback's own
                        // thread, not through respondWithData.
                        try {
                            String errMsg = "download onFailure";
                            if (e != null) {

                                errMsg = e.getMessage();
                            }
                            result.put("errMsg", errMsg);
                            apiCallback.onResult(AbsModule.packageResultData(event, 1, result));
                        } catch (JSONException e1) {
                            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {

                        InputStream is = null;
                        try {
                            is = response.body().byteStream();
                            // OkHttp's isSuccessful covers status codes 200 to 299. Any other code
                            // ends with status 1 and no message.
                            if (!response.isSuccessful()) {
                                apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
                                return;
                            }
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            byte[] buf = new byte[4096];
                            // The body is read in chunks of up to 4096 bytes until read returns -1
                            // at end of stream. Example: a 10000-byte body could arrive as 4096,
                            // 4096 and 1808 bytes, all gathered in memory.
                            for (; ; ) {
                                int read = is.read(buf);
                                if (read < 0) {
                                    break;
                                }
                                bos.write(buf, 0, read);
                            }
                            bos.flush();
                            //读取文件返回文件内容
                            respondWithData(bos.toByteArray(), finalEncoding, event, apiCallback);
                        } catch (IOException e) {
                            // An I/O error mid-read returns status 1 without a message, and the
                            // stream is still closed in finally.
                            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
                        } finally {
                            IOUtil.closeAll(is);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // The catch is broad here, so runtime failures in this method, not only JSON errors,
            // end with status 1.
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    // Turns raw bytes into the reply's "data" string according to encoding and delivers the
    // result. It is shared by the local and HTTP read paths, so it may be called on the main
    // thread or a background thread.
    private void respondWithData(final byte[] data, String encoding, final String event, final IApiCallback apiCallback) {
        try {
            JSONObject retObj = new JSONObject();
            if (IsNotValidateContext()) {
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            String retData = null;
            if (data != null) {
                // base64 uses NO_WRAP so the output is one line. hex goes through
                // StringUtil.toHex. Any other non-empty name is used as a Java charset, and an
                // unknown one throws into the Throwable catch. With no encoding, bytes 48 69
                // become "SGk=" plus "base64": true; with "utf8" the same bytes become "Hi".
                if ("base64".equalsIgnoreCase(encoding)) {
                    retData = Base64.encodeToString(data, Base64.NO_WRAP);
                } else if ("hex".equalsIgnoreCase(encoding)) {
                    retData = StringUtil.toHex(data);
                } else if (!TextUtils.isEmpty(encoding)) {
                    retData = new String(data, encoding);
                } else {
                    retData = Base64.encodeToString(data, Base64.NO_WRAP);
                    retObj.put("base64", true);
                }
            }
            // retData is null only when data was null. The three result paths from here on check
            // the looper; the invalid-context reply above is sent on the current thread.
            if (retData == null) {
                // On the main looper the callback runs at once. Otherwise it is posted with
                // runOnUiThread, so the result paths below reach the caller on the main thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
                        }
                    });
                }
                return;
            }
            // retObj is never reassigned, so the Runnable below can capture it. The reply object
            // is the one built here, with "data" and possibly "base64".
            retObj.put("data", retData);

            if (Looper.myLooper() == Looper.getMainLooper()) {
                apiCallback.onResult(AbsModule.packageResultData(event, 0, retObj));
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        apiCallback.onResult(AbsModule.packageResultData(event, 0, retObj));
                    }
                });
            }
        } catch (Throwable e) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
                    }
                });
            }
            e.printStackTrace();
        }
    }

    // Lists the entries of a readable directory. Checks run in order (missing, not a directory,
    // unreadable), and the first failure returns status 1.
    public void readdir(final String event, String params, IApiCallback apiCallback) {
        JSONObject retObj = new JSONObject();
        try {
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            JSONObject jsonParam = new JSONObject(params);
            String dirPath = jsonParam.optString("dirPath");
            if(TextUtils.isEmpty(dirPath)){
                retObj.put("errMsg", String.format("dirPath is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            File file = _appConfig.resolveRealFile(getContext(), dirPath);
            if (!file.exists()) {
                retObj.put("errMsg", String.format("fail no such file or directory %s", dirPath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            if (!file.isDirectory()) {
                retObj.put("errMsg", String.format("fail not a directory %s", dirPath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            if (!file.canRead()) {
                retObj.put("errMsg", String.format("fail permission denied, open %s", dirPath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }

            // The absolute path is normalized to end in a slash before it is passed as the base
            // path, so "/data/files/img" becomes "/data/files/img/". The names FileUtil.readdir
            // returns go into the reply as given, in its order.
            String basePath = file.getAbsolutePath();
            if (!basePath.endsWith("/")) {
                basePath = basePath + "/";
            }
            List<String> files = FileUtil.readdir(file, basePath, false);

            JSONArray jsonArray = new JSONArray();
            for (String p : files) {
                jsonArray.put(p);
            }
            retObj.put("files", jsonArray);
            apiCallback.onResult(AbsModule.packageResultData(event, 0, retObj));
        } catch (JSONException e) {
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    // Moves or renames a path. The source must exist and be writable, and the destination's parent
    // must exist and be writable. Whether the destination itself already exists is not checked.
    // Status 0 is sent once FileUtil.renameFile returns.
    public void rename(final String event, String params, IApiCallback apiCallback) {
        JSONObject retObj = new JSONObject();
        try {
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            JSONObject jsonParam = new JSONObject(params);

            String oldPath = jsonParam.optString("oldPath");
            String newPath = jsonParam.optString("newPath");

            if(TextUtils.isEmpty(oldPath)){
                retObj.put("errMsg", String.format("oldPath is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }

            if(TextUtils.isEmpty(newPath)){
                retObj.put("errMsg", String.format("newPath is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }

            // Both paths are resolved through _appConfig before any check, so each error message
            // quotes the caller's original paths, not the resolved ones.
            File oldFile = _appConfig.resolveRealFile(getContext(), oldPath);
            File newFile = _appConfig.resolveRealFile(getContext(), newPath);
            File newDestParent = newFile.getParentFile();
            if (!oldFile.exists() || !newDestParent.exists()) {
                retObj.put("errMsg", String.format("fail no such file or directory, rename %s -> %s", oldPath, newPath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            if (!oldFile.canWrite() || !newDestParent.canWrite()) {
                retObj.put("errMsg", String.format("fail permission denied, rename %s -> %s", oldPath, newPath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }

            FileUtil.renameFile(oldFile.getAbsolutePath(), newFile.getAbsolutePath());
            apiCallback.onResult(AbsModule.packageResultData(event, 0, null));
        } catch (JSONException e) {
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    // Removes a directory. A path to a regular file gets the same "no such file or directory"
    // error as a missing path.
    public void rmdir(final String event, String params, IApiCallback apiCallback) {
        JSONObject retObj = new JSONObject();
        try {
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            JSONObject jsonParam = new JSONObject(params);

            String dirPath = jsonParam.optString("dirPath");
            boolean recursive = jsonParam.optBoolean("recursive", false);

            if(TextUtils.isEmpty(dirPath)){
                retObj.put("errMsg", String.format("dirPath is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            File file = _appConfig.resolveRealFile(getContext(), dirPath);
            if (!file.exists() || file.isFile()) {
                retObj.put("errMsg", String.format("fail no such file or directory %s", dirPath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            if (!file.canWrite()) {
                retObj.put("errMsg", String.format("fail permission denied, open %s", dirPath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            // Without recursive, the directory must be empty. If list() returns null, the
            // emptiness test does not fire and the call goes on to FileUtil.rmdir.
            if (!recursive && (file.list() != null && file.list().length > 0)) {
                retObj.put("errMsg", String.format("fail directory not empty %s", dirPath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }

            // The recursive flag is passed through unchanged. Status 0 is sent once FileUtil.rmdir
            // returns.
            FileUtil.rmdir(file, recursive);
            apiCallback.onResult(AbsModule.packageResultData(event, 0, null));
        } catch (JSONException e) {
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    // Moves a temporary file, given as tempFilePath, to a destination given by the optional
    // filePath. It uses the same FileUtil.renameFile call as rename.
    public void saveFile(final String event, String params, IApiCallback apiCallback) {
        JSONObject retObj = new JSONObject();
        try {
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            JSONObject jsonParam = new JSONObject(params);

            String oldPath = jsonParam.optString("tempFilePath");
            String newPath = jsonParam.optString("filePath");

            if(TextUtils.isEmpty(oldPath)){
                retObj.put("errMsg", String.format("filePath is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            File oldFile = _appConfig.resolveRealFile(getContext(), oldPath);
            if (!oldFile.exists()) {
                retObj.put("errMsg", String.format("fail tempFilePath file not exist"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }

            // without a target path the temp file keeps its own name
            String destPath = TextUtils.isEmpty(newPath) ? oldFile.getName() : newPath;

            // Example: tempFilePath ".../tmp_1.png" with no filePath gives destPath "tmp_1.png".
            // That bare name is then resolved through resolveRealFile like any other caller path.
            File newFile = _appConfig.resolveRealFile(getContext(), destPath);

            File newDestParent = newFile.getParentFile();
            // The destination's parent must exist and be writable, and it is never created. Both
            // error messages report the parent's absolute path, not the caller's path.
            if (!newDestParent.exists()) {
                retObj.put("errMsg", String.format("fail no such file or directory %s", newDestParent.getAbsolutePath()));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            if (!newDestParent.canWrite()) {
                retObj.put("errMsg", String.format("fail permission denied, open %s", newDestParent.getAbsolutePath()));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            FileUtil.renameFile(oldFile.getAbsolutePath(), newFile.getAbsolutePath());
            apiCallback.onResult(AbsModule.packageResultData(event, 0, null));
        } catch (JSONException e) {
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    // Returns size, mode and timestamps for a path, or, with recursive on a directory, a map of
    // such records for each entry.
    public void stat(final String event, String params, IApiCallback apiCallback) {
        JSONObject retObj = new JSONObject();
        try {
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            // The zero-filled defaults are put into the reply before params are parsed. Error
            // replies therefore still carry a stats object, and the JSONException catch also
            // passes retObj.
            JSONObject stats = new JSONObject();
            stats.put("mode", 0);
            stats.put("size", 0);
            stats.put("dev", 0);
            stats.put("lastAccessedTime", 0);
            stats.put("lastModifiedTime", 0);
            retObj.put("stats", stats);
            JSONObject jsonParam = new JSONObject(params);

            String path = jsonParam.optString("path");
            boolean recursive = jsonParam.optBoolean("recursive", false);
            if(TextUtils.isEmpty(path)){
                retObj.put("errMsg", String.format("path is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            File file = _appConfig.resolveRealFile(getContext(), path);
            if (!file.exists()) {
                retObj.put("errMsg", String.format("fail no such file or directory %s", path));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            if (!file.canRead()) {
                retObj.put("errMsg", String.format("fail permission denied, open %s", path));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            // Three reply shapes follow: recursive on a directory gives a map, a plain directory
            // gives one record, and a file gives one record with its real size.
            if (file.isDirectory()) {
                if (recursive) {
                    JSONObject dirObj = new JSONObject();
                    // Recursive replaces "stats" with a map keyed by entry name, and the
                    // zero-filled object is no longer in the reply. Example: a directory holding a
                    // 10-byte "a.txt" and a subdirectory "sub" yields
                    // {"a.txt":{"mode":1048576,"size":10,...},"sub":{"mode":262144,"size":0,...}}.
                    retObj.put("stats", dirObj);
                    // The base path here has no trailing slash, unlike in readdir. Each returned
                    // name is joined to the directory with new File(file, fname) to build its
                    // record.
                    List<String> files = FileUtil.readdir(file, file.getAbsolutePath(), true);
                    for (String fname : files) {
                        JSONObject itemObj = new JSONObject();
                        File f = new File(file, fname);
                        if (f.isDirectory()) {
                            // Only two mode values are produced: 262144 (256*1024) for directories
                            // and 1048576 (1024*1024) for files. Directories always report size 0.
                            itemObj.put("mode", 256 * 1024);
                            itemObj.put("size", 0);
                        } else {
                            itemObj.put("mode", 1024 * 1024);
                            itemObj.put("size", FileUtil.getFileSize(f.getAbsolutePath()));
                        }
                        itemObj.put("dev", 0);
                        // lastModified is in milliseconds, and integer division gives whole
                        // seconds, so 12345 ms becomes 12. java.io.File offers no access time, so
                        // lastAccessedTime repeats the modified time.
                        itemObj.put("lastAccessedTime", f.lastModified()/1000);
                        itemObj.put("lastModifiedTime", f.lastModified()/1000);
                        dirObj.put(fname, itemObj);
                    }
                } else {
                    // stats is already inside retObj, so overwriting its fields here changes the
                    // reply without another put.
                    stats.put("mode", 256 * 1024);
                    stats.put("size", 0);
                    stats.put("dev", 0);
                    stats.put("lastAccessedTime", file.lastModified()/1000);
                    stats.put("lastModifiedTime", file.lastModified()/1000);
                }
            } else {
                stats.put("mode", 1024 * 1024);
                stats.put("size", FileUtil.getFileSize(file.getAbsolutePath()));
                stats.put("dev", 0);
                stats.put("lastAccessedTime", file.lastModified()/1000);
                stats.put("lastModifiedTime", file.lastModified()/1000);
            }

            apiCallback.onResult(AbsModule.packageResultData(event, 0, retObj));
        } catch (JSONException e) {
            apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
            e.printStackTrace();
        }
    }

    // Deletes a single regular file. Directories are refused and the file must be writable. The
    // status follows File.delete's boolean result.
    public void unlink(final String event, String params, IApiCallback apiCallback) {
        JSONObject retObj = new JSONObject();
        try {
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            JSONObject jsonParam = new JSONObject(params);

            String filePath = jsonParam.optString("filePath");

            if(TextUtils.isEmpty(filePath)){
                retObj.put("errMsg", String.format("filePath is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            File file = _appConfig.resolveRealFile(getContext(), filePath);
            if (!file.exists()) {
                retObj.put("errMsg", String.format("fail no such file or directory %s", filePath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            if (file.isDirectory()) {
                retObj.put("errMsg", String.format("fail operation not permitted, unlink %s", filePath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            if (!file.canWrite()) {
                retObj.put("errMsg", String.format("fail permission denied, open %s", filePath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }

            if (file.delete())
                apiCallback.onResult(AbsModule.packageResultData(event, 0, null));
            else
                apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
        } catch (JSONException e) {
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    // Extracts an existing archive into a target directory. File.canWrite returns false for a path
    // that does not exist, so the target must already exist as well as be writable.
    public void unzip(final String event, String params, IApiCallback apiCallback) {
        JSONObject retObj = new JSONObject();
        try {
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            JSONObject jsonParam = new JSONObject(params);

            String zipFilePath = jsonParam.optString("zipFilePath");
            String targetPath = jsonParam.optString("targetPath");

            if(TextUtils.isEmpty(zipFilePath)){
                retObj.put("errMsg", String.format("zipFilePath is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            if(TextUtils.isEmpty(targetPath)){
                retObj.put("errMsg", String.format("targetPath is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            File file = _appConfig.resolveRealFile(getContext(), zipFilePath);
            if (!file.exists()) {
                retObj.put("errMsg", String.format("fail no such file or directory, unzip %s", zipFilePath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            File target = _appConfig.resolveRealFile(getContext(), targetPath);
            if (!target.canWrite()) {
                retObj.put("errMsg", String.format("fail permission denied, unzip %s", targetPath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }

            boolean ret = ZipUtil.unzipFile(file.getAbsolutePath(), target.getAbsolutePath());
            // If the first extraction reports failure and the device runs API level 24 or higher,
            // a second attempt passes the name "gbk" to ZipUtil. On older levels, the first result
            // is final.
            if (!ret && Build.VERSION.SDK_INT >= 24) {
                ret = ZipUtil.unzipFile(file.getAbsolutePath(), target.getAbsolutePath(), "gbk");
            }
            // The reply carries no payload, only status 0 or 1 from whichever attempt ran last.
            apiCallback.onResult(AbsModule.packageResultData(event, ret ? 0 : 1, null));
        } catch (JSONException e) {
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    // Writes data to a file, creating it and any missing parent directories. Unlike appendFile, a
    // missing target is not an error, and it passes false as FileUtil.write's final argument.
    public void writeFile(final String event, String params, IApiCallback apiCallback){
        JSONObject retObj = new JSONObject();
        try{
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(packageResultData(event, 1, retObj));
                return;
            }
            JSONObject jsonParam = new JSONObject(params);

            String filePath = jsonParam.optString("filePath");
            String data = jsonParam.optString("data");
            // No default here. An empty encoding skips validation, and an empty charset name
            // reaches FileUtil.write unchanged.
            String encoding = jsonParam.optString("encoding");

            if(TextUtils.isEmpty(filePath)){
                retObj.put("errMsg", String.format("filePath is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }

            if(TextUtils.isEmpty(data)){
                retObj.put("errMsg", String.format("data is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }

            File file = _appConfig.resolveRealFile(getContext(), filePath);
            File parent = file.getParentFile();
            // mkdirs tries to create the whole missing chain. Any Throwable is swallowed, so the
            // existence re-check below decides whether writing can go on.
            if (!parent.exists()) {
                try {
                    parent.mkdirs();
                } catch (Throwable e) {
                }
            }
            if (!parent.exists()) {
                // 不能递归创建目录且父目录不存在
                retObj.put("errMsg", String.format("fail no such file or directory, open %s", filePath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            } else if (!parent.isDirectory()) {
                retObj.put("errMsg", String.format("fail illegal operation on a directory, open %s", filePath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            } else if (!parent.canWrite() || (file.exists() && !file.canWrite())) {
                retObj.put("errMsg", String.format("fail permission denied, open %s", filePath));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            // The normalization matches appendFile: "ucs2", "ucs-2" and "utf16le" become
            // "utf-16le", and "binary" becomes "ascii". Any unlisted name ends the call with
            // status 1.
            String enc = encoding;
            if(!TextUtils.isEmpty(encoding)) {
                if(encoding.equalsIgnoreCase("ascii")
                        || encoding.equalsIgnoreCase("base64")
                        || encoding.equalsIgnoreCase("binary")
                        || encoding.equalsIgnoreCase("hex")
                        || encoding.equalsIgnoreCase("ucs2")
                        || encoding.equalsIgnoreCase("ucs-2")
                        || encoding.equalsIgnoreCase("utf16le")
                        || encoding.equalsIgnoreCase("utf-16le")
                        || encoding.equalsIgnoreCase("utf-8")
                        || encoding.equalsIgnoreCase("utf8")
                        || encoding.equalsIgnoreCase("latin1")){
                    enc = encoding;
                    if (enc.equalsIgnoreCase("ucs2") || enc.equalsIgnoreCase("ucs-2") || encoding.equalsIgnoreCase("utf16le")) {
                        enc = "utf-16le";
                    }else if(enc.equalsIgnoreCase("binary")){
                        enc = "ascii";
                    }
                }else{
                    retObj.put("errMsg", String.format("file encoding is not support %s, open %s", encoding, filePath));
                    apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                    return;
                }
            }

            // As in appendFile, base64 and hex are decoded to bytes and rewrapped as an ISO-8859-1
            // string so each byte is written back unchanged. For example, base64 "/wA=" is written
            // as bytes FF 00.
            byte[] decodedData = null;
            if ("base64".equalsIgnoreCase(enc)) {
                decodedData = Base64.decode(data, Base64.NO_WRAP);
            } else if ("hex".equalsIgnoreCase(enc)) {
                decodedData = StringUtil.fromHex(data);
            }
            if (decodedData != null) {
                try {
                    data = new String(decodedData, "iso-8859-1");
                    enc = "iso-8859-1";
                } catch (UnsupportedEncodingException e) {
                    retObj.put("errMsg", String.format("fail to decode data with encoding %s", enc));
                    apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                    return;
                }
            }
            // Only the boolean from FileUtil.write decides the status. A failed write returns
            // status 1 with no errMsg.
            boolean ret = FileUtil.write(file.getAbsolutePath(), data, enc, false);
            if(ret)
                apiCallback.onResult(AbsModule.packageResultData(event, 0, null));
            else
                apiCallback.onResult(AbsModule.packageResultData(event, 1, null));

        }catch(JSONException | IllegalArgumentException e){
            // Malformed base64 reaches this catch as an IllegalArgumentException from
            // Base64.decode, not as a JSONException.
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }

    // Maps a caller path to the URL form returned by _appConfig.resolveRealPathUrl. There is no
    // existence or permission check, so a path to a missing file still gets a URL.
    public void resolveUrl(final String event, String params, IApiCallback apiCallback) {
        JSONObject retObj = new JSONObject();
        try {
            if(IsNotValidateContext()){
                retObj.put("errMsg", "context is null or destroy");
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }
            JSONObject jsonParam = new JSONObject(params);
            String filePath = jsonParam.optString("filePath");
            if(TextUtils.isEmpty(filePath)){
                retObj.put("errMsg", String.format("filePath is not set"));
                apiCallback.onResult(AbsModule.packageResultData(event, 1, retObj));
                return;
            }

            String url = _appConfig.resolveRealPathUrl(getContext(), filePath);
            // org.json's put removes the key when the value is null, so if resolveRealPathUrl
            // returns null the reply has status 0 and no "url" field.
            retObj.put("url", url);
            apiCallback.onResult(AbsModule.packageResultData(event, 0, retObj));
        } catch (JSONException e) {
            apiCallback.onResult(AbsModule.packageResultData(event, 1, null));
            e.printStackTrace();
        }
    }
}
