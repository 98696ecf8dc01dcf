/*
 * Records monitoring events as text lines in a set of rotating files under the app storage
 * directory, and later uploads them in batches. One of the initTraceLog overloads creates the
 * singleton. traceLogToFile stamps each event and appends a "topic:json" line to the current file,
 * moving to the next of ten fixed names once that file passes the size limit. Upload reads a file,
 * groups its lines by topic into JSON arrays of at most 200 lines per send, adds the shared
 * header, passes the result to MonitorLogSender and then deletes the file. Writing, uploading,
 * listing and removal run under one lock object.
 */
package com.bytedance.article.common.trace;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frameworks.core.monitor.net.MonitorLogSender;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.common.util.NetworkUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TraceManager {

    /**
     * Stays null until an initTraceLog overload runs, so getTraceManager returns null before that.
     */
    private static volatile TraceManager sInstance;
    private Context mContext;

    /**
     * Seven days in milliseconds (604,800,000), the age after which the startup sweep deletes a
     * trace file.
     */
    private static final long REMOVE_FILE_INTERVAL = 7 * 24 * 3600 * 1000;
    private static final String TRACE_LOG_PRE = "ss_monitor_trace-";
    private static final String TRACE_LOG_DIR = "ss_monitor_trace_logs";
    private static final String TRACE_LOG_END = "tt-trace.trace";
    private JSONObject mHeaderInfo;
    /**
     * Size limit in bytes for one trace file, checked against the on-disk length before each
     * append; the default 200*1024 is 204,800 bytes.
     */
    private volatile long mLimitedSize = 200*1024; // 默认日志保存;
    /**
     * Guards every file read, write, rotation and delete in the public methods, so uploads never
     * interleave with appends.
     */
    private Object mLock = new Object();
    /**
     * Name of the file that appends currently go to; empty until the first write picks one from
     * disk or falls back to trace_file_1.
     */
    private volatile String mCurrentFileName;
    /**
     * Running count of characters written to the current file; the rotation check reads the file's
     * real length instead.
     */
    private volatile long mCurrentFileSize;

    /**
     * Set on the first write so the expiry sweep runs once per instance.
     */
    private volatile boolean mIsChecked;

    /**
     * Accepts only names that start with TRACE_LOG_PRE and end with TRACE_LOG_END, such as the
     * prefix + "trace_file_3" + suffix names built during rotation.
     */
    private static final FilenameFilter sMonitorTraceLog = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            if(filename!= null &&
                    filename.startsWith(TRACE_LOG_PRE)&&
                    filename.endsWith(TRACE_LOG_END))
                return true;
            return false;
        }
    };

    private TraceManager(Context context) {
        mContext = context;
        mLimitedSize = 200 * 1024;
    }

    /**
     * maxsize is in kilobytes; only 1 to 10,239 is accepted and multiplied by 1024, so 512 gives
     * 524,288 bytes, while 0, negatives or 10,240 and up fall back to 204,800.
     */
    private TraceManager(Context context,long maxsize){
        mContext = context;
        if(maxsize > 0 && maxsize < 10*1024) {
            mLimitedSize = 1024 * maxsize;//用户可以定义的最大为10M
        }else{
            mLimitedSize = 200*1024;//超出范围时，重置为默认值
        }
    }

    public static TraceManager getTraceManager(){
        return sInstance;
    }

    public void setHeaderInfo(JSONObject info) {
        mHeaderInfo = info;
    }

    public static void initTraceLog(Context context){
        if (sInstance == null) {
            synchronized (TraceManager.class) {
                sInstance = new TraceManager(context);
            }
        }
    }

    /**
     * The second null check inside the class lock means only the first caller's size limit takes
     * effect when threads race.
     */
    public static void initTraceLog(Context context,long maxSizeKbyte){
        if (sInstance == null) {
            synchronized (TraceManager.class) {
                if (sInstance == null) {
                    sInstance = new TraceManager(context,maxSizeKbyte);
                }
            }
        }
    }

    /**
     * Silently ignores an empty topic or an empty or null object. It also adds network_type and
     * timestamp keys to the caller's own object before serializing it, so the stored line reads
     * like "timer:{...}".
     */
    public void traceLogToFile(String topic,JSONObject data) throws JSONException, IOException{
        if(TextUtils.isEmpty(topic) || data == null || data.length() <= 0 )
            return;
        data.put("network_type", NetworkUtils2.getNetworkType(mContext.getApplicationContext()).getValue());
        data.put("timestamp", System.currentTimeMillis());
        writeTraceLogToFile(topic + ":" + data.toString());
    }

    private void writeTraceLogToFile(String data) throws IOException {
        if(TextUtils.isEmpty(data) )
            return;

        // Order matters: expire old files, settle on a current file name, make sure the directory
        // exists, then decide between append and rotation.
        synchronized (mLock) {
            checkFileExpireTime();//删除过期文件
            // After a restart, resumes with the most recently modified trace file, so appends
            // continue where the last run stopped.
            if(TextUtils.isEmpty(mCurrentFileName)){
                mCurrentFileName = getCurrentModifiedFile();
                mCurrentFileSize = getFileSize(mCurrentFileName);
            }

            if(TextUtils.isEmpty(mCurrentFileName)){
                mCurrentFileName = TRACE_LOG_PRE+"trace_file_1"+TRACE_LOG_END;
                mCurrentFileSize = getFileSize(mCurrentFileName);
            }

            File tracedir = new File(PackageUtils.getStorageDir(mContext),TRACE_LOG_DIR);
            if(!tracedir.exists()){
                tracedir.mkdirs();
            }

            // FileOutputStream in append mode creates the file if it is absent, so a fresh name
            // needs no separate create step.
            File f = new File(tracedir, mCurrentFileName);//该文件存在的话，则会自动多次写到该文件
            // The limit is checked before appending, so a file can end up one entry larger than
            // the limit before the next write rotates.
            if(f != null && f.length() > mLimitedSize){ //大于设置的文件大小，则要更新文件名
                if(mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE+"trace_file_1"+TRACE_LOG_END)){
                    mCurrentFileName = TRACE_LOG_PRE+"trace_file_2"+TRACE_LOG_END;
                }else if(mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE+"trace_file_2"+TRACE_LOG_END)){
                    mCurrentFileName = TRACE_LOG_PRE+"trace_file_3"+TRACE_LOG_END;
                }else if(mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE+"trace_file_3"+TRACE_LOG_END)){
                    mCurrentFileName = TRACE_LOG_PRE+"trace_file_4"+TRACE_LOG_END;
                }else if(mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE+"trace_file_4"+TRACE_LOG_END)){
                    mCurrentFileName = TRACE_LOG_PRE+"trace_file_5"+TRACE_LOG_END;
                }else if(mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE+"trace_file_5"+TRACE_LOG_END)){
                    mCurrentFileName = TRACE_LOG_PRE+"trace_file_6"+TRACE_LOG_END;
                }else if(mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE+"trace_file_6"+TRACE_LOG_END)){
                    mCurrentFileName = TRACE_LOG_PRE+"trace_file_7"+TRACE_LOG_END;
                }else if(mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE+"trace_file_7"+TRACE_LOG_END)){
                    mCurrentFileName = TRACE_LOG_PRE+"trace_file_8"+TRACE_LOG_END;
                }else if(mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE+"trace_file_8"+TRACE_LOG_END)) {
                    mCurrentFileName = TRACE_LOG_PRE + "trace_file_9" + TRACE_LOG_END;
                }else if(mCurrentFileName.equalsIgnoreCase(TRACE_LOG_PRE+"trace_file_9"+TRACE_LOG_END)) {
                    mCurrentFileName = TRACE_LOG_PRE + "trace_file_10" + TRACE_LOG_END;
                }else{
                    mCurrentFileName = TRACE_LOG_PRE + "trace_file_1" + TRACE_LOG_END;
                }
                mCurrentFileSize = data.length();

                File f2 = new File(tracedir, mCurrentFileName);
                // The rotated-to name may still hold lines from an earlier cycle; truncating first
                // makes the new file start with only this entry.
                removeFileContent(f2); //如果文件存在，先删除原来内容
                writeLogToFile(f2, data);//把文件写到此文件
            }else{
                mCurrentFileSize += data.length();
                writeLogToFile(f, data);
            }
        }
    }

    //删除一周前的文件
    private void checkFileExpireTime(){
        // The flag is set before the directory check, so even when the directory or files are
        // missing the sweep is not retried on later writes.
        if(mIsChecked)
            return;
        mIsChecked = true;

        File tracedir = new File(PackageUtils.getStorageDir(mContext),TRACE_LOG_DIR);
        if(!tracedir.exists()){
            return;
        }
        File [] oldfiles = tracedir.listFiles(sMonitorTraceLog);
        if(oldfiles == null||oldfiles.length == 0)
            return;
        // After the newest-first sort, the loop walks from the end, oldest first, and stops at the
        // first file younger than seven days, since every file before it is newer.
        Arrays.sort(oldfiles, new FileComparator());
        long currenttMillis = System.currentTimeMillis();
        for(int i = 0 ;i<oldfiles.length;i++){
            File rmfile = oldfiles[oldfiles.length-1-i];
            //date too long . will del
            if(currenttMillis - rmfile.lastModified() > REMOVE_FILE_INTERVAL){
                rmfile.delete();
            }else{
                break;
            }
        }
    }

    //获取指定文件的大小
    private long getFileSize(String fileName){
        // Returns 0 for an empty name. Otherwise it creates the trace directory if needed and
        // returns the length of the resolved file, which is 0 when that file does not exist.
        if(TextUtils.isEmpty(fileName)) {
            return 0;
        }
        File tracedir = new File(PackageUtils.getStorageDir(mContext), TRACE_LOG_DIR);
        if (!tracedir.exists()) {
            tracedir.mkdirs();
        }
        File f = new File(tracedir, TRACE_LOG_PRE+fileName);
        long filesize = 0;
        if(f!=null){
            filesize = f.length();
        }
        return filesize;
    }

    /**
     * Does nothing for a missing or already empty file; opening FileOutputStream without append
     * mode is what truncates it to zero bytes.
     */
    private void removeFileContent(File f) throws IOException{
        if(f == null ||f.length() == 0)
            return;

        OutputStream oStream = null;
        try{
            oStream = new FileOutputStream(f);
            String data = "";
            oStream.write(data.getBytes());
        }finally {
            if(oStream != null){
                oStream.close();
            }
        }
    }

    //获取当前所在的文件,所有文件按修改时间降序排列
    private String getCurrentModifiedFile() {
        File tracedir = new File(PackageUtils.getStorageDir(mContext),TRACE_LOG_DIR);
        if(!tracedir.exists()){
            return null;
        }
        File [] oldfiles = tracedir.listFiles(sMonitorTraceLog);
        if(oldfiles == null||oldfiles.length == 0)
            return null;
        Arrays.sort(oldfiles, new FileComparator());
        return oldfiles[0].getName();
    }

    /**
     * 保证跟踪日志文件始终是3个
     */
    private void checkFileMatchRequest() {
        File tracedir = new File(PackageUtils.getStorageDir(mContext), TRACE_LOG_DIR);
        if (!tracedir.exists()) {
            return;
        }

        // Keeps the three newest files: after the newest-first sort, it deletes from the end of
        // the array down to index 3.
        File[] oldfiles = tracedir.listFiles(sMonitorTraceLog);
        int fileMaxNum = 3;
        int fileCurNum = oldfiles.length;
        if (fileCurNum > fileMaxNum) {//file number out of max num.
            Arrays.sort(oldfiles, new FileComparator());
            int i = fileCurNum;
            while (i > fileMaxNum) {
                oldfiles[i-1].delete();
                i--;
            }
        }
    }

    public void removeAllFiles(){
        synchronized (mLock) {
            File tracedir = new File(PackageUtils.getStorageDir(mContext),TRACE_LOG_DIR);
            if(!tracedir.exists()){
                return;
            }
            File [] oldfiles = tracedir.listFiles(sMonitorTraceLog);
            // Deletes only names the filter accepts; the current name is kept, so the next write
            // recreates that file.
            for(File file :oldfiles){
                file.delete();
            }
        }
    }

    public void uploadTraceLog() throws IOException{
        synchronized (mLock) {
            File tracedir = new File(PackageUtils.getStorageDir(mContext),TRACE_LOG_DIR);
            if(!tracedir.exists()){
                return;
            }
            File [] oldfiles = tracedir.listFiles(sMonitorTraceLog);
            // uploadFile deletes each file after sending, and the loop stops once the network is
            // unavailable, leaving later files for another call.
            for(File file : oldfiles){
                uploadFile(file);
                if(!NetworkUtils2.isNetworkAvailable(mContext.getApplicationContext())){
                    break;
                }
            }
        }
    }

    /**
     * Drains the list completely with poll, so the caller can refill the same list for the next
     * batch.
     */
    private void packTraceLogs(LinkedList<String> logs){
        try{
            String topic;
            String json;
            JSONObject event;
            JSONObject appmonitorData = new JSONObject();
            JSONArray monitorCountPoint = new JSONArray();
            JSONArray monitorTimerPoint = new JSONArray();
            JSONArray monitorEventV2 = new JSONArray();
            JSONArray monitorCommonPoint = new JSONArray();

            while(!logs.isEmpty()){
                String log = logs.poll();
                // Splits at the first colon, so colons inside the JSON part stay intact. A line
                // with no colon makes substring throw, which the outer catch absorbs, and that
                // batch is not sent.
                topic = log.substring(0, log.indexOf(":"));
                json = log.substring(log.indexOf(":")+1);
                // A line whose JSON part does not parse is skipped on its own; the other lines in
                // the batch are still sent.
                try{
                    event = new JSONObject(json);
                    if(topic.equals("count")){ //count 数据
                        monitorCountPoint.put(event);
                    }else if(topic.equals("timer")){// timer 数据
                        monitorTimerPoint.put(event);
                    }else if(topic.equals("store")){// store 数据
                        monitorEventV2.put(event);
                    }else{//普通的日志埋点
                        monitorCommonPoint.put(event);
                    }
                }catch (Exception e){

                }
            }

            if(monitorCommonPoint != null && monitorCommonPoint.length() > 0 ){
                appmonitorData.put("data",monitorCommonPoint);
            }

            if(monitorCountPoint != null && monitorCountPoint.length() > 0 ){
                appmonitorData.put("count",monitorCountPoint);
            }

            if(monitorTimerPoint != null && monitorTimerPoint.length() > 0 ){
                appmonitorData.put("timer",monitorTimerPoint);
            }

            if(monitorEventV2 != null && monitorEventV2.length() >0){
                appmonitorData.put("store",monitorEventV2);
            }

            // Sends nothing when every line was unparsable, so a header is never sent by itself.
            if(appmonitorData == null || appmonitorData.length() <= 0) {
                return;
            }
            if(mHeaderInfo != null){
                appmonitorData.put("header",mHeaderInfo);
            }
            MonitorLogSender.send(appmonitorData.toString());

        }catch (Throwable t){

        }

    }

    /**
     * Orders files by last-modified time, newest first.
     */
    public class FileComparator implements Comparator<File>{
        @Override
        public int compare(File left, File right){
            if(left.lastModified() < right.lastModified())
                return 1;
            return -1;
        }
    }

    public void uploadFile(String filename)throws IOException{
        synchronized (mLock) {
            File tracedir = new File(PackageUtils.getStorageDir(mContext),TRACE_LOG_DIR);
            if(!tracedir.exists()){
                return;
            }
            File file = new File(tracedir,filename);
            uploadFile(file);
        }
    }

    private void uploadFile(File f) throws IOException{
        if(f == null || !f.exists()) {
            return;
        }
        InputStream in = null;// 输入流
        try{
            LinkedList<String> logs = new LinkedList<>();
            in = new FileInputStream(f); // 打开文件输入流
            InputStreamReader sr = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(sr);
            String line;
            while ((line = br.readLine()) != null) {
                if(logs.size()<200){
                    logs.add(line);
                }else{
                    packTraceLogs(logs);
                    logs.add(line);
                }
            }
            // Sends whatever remains after the loop; for an empty file the list is empty and
            // packTraceLogs sends nothing.
            packTraceLogs(logs);
        }finally {
            if(in != null){
                in.close();
            }
            // The delete sits in finally, so the file is removed even when reading throws partway
            // through.
            if(f !=null && f.exists()) {
                f.delete(); //上传后删除该文件
            }
        }
    }

    private void writeLogToFile(File f,String data) throws IOException {
        if(f == null || TextUtils.isEmpty(data)){
            return;
        }

        OutputStream oStream = null;
        try{
            oStream = new FileOutputStream(f, true);
            // The newline ends each entry, which is what uploadFile's readLine relies on to get
            // one event per line. getBytes uses the platform default charset.
            data += "\n";
            oStream.write(data.getBytes());
        }finally {
            if(oStream != null){
                oStream.close();
            }
        }

    }

    public void printAllFileName(){
        synchronized (mLock) {
            File tracedir = new File(PackageUtils.getStorageDir(mContext),TRACE_LOG_DIR);
            if(!tracedir.exists()){
                return;
            }
            File [] oldfiles = tracedir.listFiles(sMonitorTraceLog);
            // Logs at error level, newest file first, with each file's byte size.
            Arrays.sort(oldfiles, new FileComparator());
            for(File file :oldfiles){
                Log.e("tracefileName",file.getName() + "\nFileSize:" + String.valueOf(file.length()));
            }
        }
    }

    /**
     * Sends a single object right away under "data" with the shared header, without touching the
     * trace files or the lock.
     */
    public void uploadCrashLog(String type,JSONObject jsonObject) throws JSONException{
        JSONObject appmonitorData = new JSONObject();
        JSONArray jsonArray =  new JSONArray();
        jsonArray.put(jsonObject);
        appmonitorData.put("data",jsonArray);
        if(appmonitorData == null || appmonitorData.length() <= 0) {
            return;
        }
        if(mHeaderInfo != null){
            appmonitorData.put("header",mHeaderInfo);
        }
        MonitorLogSender.send(appmonitorData.toString());
    }
}
