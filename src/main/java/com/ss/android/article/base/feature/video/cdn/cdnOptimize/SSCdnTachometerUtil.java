/*
 * Measures how quickly one CDN address can serve the start of a video. It sends the video URL
 * through an HTTP proxy set to that address, asks for a small byte range, and checks that the
 * first bytes carry the expected file signature. Success and the elapsed time are written back
 * into the address item.
 */
package com.ss.android.article.base.feature.video.cdn.cdnOptimize;

import android.text.TextUtils;

import com.bytedance.common.utility.DigestUtils;
import com.ss.android.article.base.feature.video.cdn.data.SSCdnIpItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * 对所获取到的Url，进行测速
 *
 */
public class SSCdnTachometerUtil {

	private static final int HTTP_TACGOMETER_TIMEOUT = 3 * 1000;
	private static final int HTTP_REPONSE_LENGTH = 512;

	/**
	 * fetchVideoResponseData 通过某个ip获取一段长度的数据
	 * 如果获取成功，cdnIpItem的isSuccess=true，ipCostTime表示获取的耗时
	 */
	public static void fetchVideoResponseData(SSCdnIpItem cdnIpItem) {
		if (cdnIpItem == null || TextUtils.isEmpty(cdnIpItem.ipAddress)) {
			return;
		}
		// Two tries are made. Each successful try overwrites ipCostTime, so a second success's
		// time wins, while a failed second try keeps the first try's values.
		final int tryCount = 2;

		for (int i = 0; i < tryCount; ++i) {
			long start = System.currentTimeMillis();

			HttpURLConnection con = null;
			try {
				con = openConnectionByIp(cdnIpItem.ipAddress, cdnIpItem.ipCdnUrl, 0, HTTP_REPONSE_LENGTH,
						HTTP_TACGOMETER_TIMEOUT);
				// A null connection means empty input or a status other than 200 or 206, so the
				// try counts as failed; the finally block still runs.
				if(con == null){
					continue;
				}
				boolean dataAvailable = parseResponseData(con, HTTP_REPONSE_LENGTH);
				if (dataAvailable) {
					cdnIpItem.isSuccess = true;
					long end = System.currentTimeMillis();
					cdnIpItem.ipCostTime = end - start;
				}
			} catch (Throwable e) {

			} finally {
				try {
					if (con != null) {
						con.disconnect();
					}
				} catch (Throwable ex) {
					continue;
				}
			}
		}
	}

	private static boolean parseResponseData(URLConnection con, int length) {
		boolean isSuccess = false;
		String responseStr = "";
		try {

			byte[] buffer = new byte[length];
			InputStream inputStream = con.getInputStream();
			// One read call may return fewer than 512 bytes; the check below needs only the first
			// 7 bytes, which become 14 hex characters.
			final int read = inputStream.read(buffer, 0, buffer.length);
			if (read > 0) {

				responseStr = DigestUtils.toHex(buffer, read);

			}
			if (!TextUtils.isEmpty(responseStr) && responseStr.startsWith("00000020667479")) {
				// 接收到的http响应中，前16进制表示的00000020667479，文件格式为mp4
				isSuccess = true;
			}
		} catch (Throwable e) {

		}
		return isSuccess;
	}

	/**
	 * @param ip
	 *            服务器ip地址
	 * @param sourceUrl
	 *            源地址
	 * @param offset
	 *            下载内容偏移位置
	 * @param length
	 *            获取长度
	 * @param timeout
	 *            连接超时
	 * @return 根据目标ip格式化后的Http连接，如果请求返回码不是200或206,则返回null
	 * @throws IOException
	 */
	private static HttpURLConnection openConnectionByIp(String ip, String sourceUrl, long offset, long length,
			int timeout) throws IOException {
		if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(sourceUrl)) {
			return null;
		}

		String[] ipbytes = ip.split("\\.");
		byte[] addr = new byte[ipbytes.length];

		for (int i = 0, iLen = ipbytes.length; i < iLen; ++i) {
			addr[i] = (byte) Integer.parseInt(ipbytes[i], 10);
		}

		// The URL keeps its host name while the connection goes to the chosen address on port 80.
		Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getByAddress(addr), 80));
		URL url = new URL(sourceUrl);
		HttpURLConnection con = (HttpURLConnection) url.openConnection(proxy);
		if (length > 0) {
			// The range end is inclusive, so an offset of 0 and a length of 512 ask for 513 bytes.
			String rangeProp = "bytes=" + offset + "-" + (offset + length);
			con.setRequestProperty("Range", rangeProp);
		}
		if (timeout > 0) {
			con.setConnectTimeout(timeout);
			con.setReadTimeout(timeout);
		}
		con.setUseCaches(false);
		con.setInstanceFollowRedirects(true);

		// 200 and 206 (a server honouring the range) are accepted; any other code returns null, so
		// the caller counts that try as failed.
		int code = con.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
			return null;
		}
		return con;
	}

}
