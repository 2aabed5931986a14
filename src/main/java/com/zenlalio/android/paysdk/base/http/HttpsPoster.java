/*
 * Sends one HTTP POST and turns the outcome into a callback event. Headers from the map are
 * applied, the body is written, and only a 200 response body is read and decoded as UTF-8. A 200
 * body is parsed as JSON, and its retCode selects onSuccess when it is zero and onFail otherwise,
 * both given the raw body. Any other status triggers onTimeout with that status. Connection, write
 * and JSON errors are thrown to the caller.
 */
package com.zenlalio.android.paysdk.base.http;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

import com.zenlalio.android.paysdk.base.message.BaseResponseParams;
import com.zenlalio.android.paysdk.util.Logger;

public class HttpsPoster
{
    /**
     * Status 200 is the only code treated as a response with a usable body.
     */
    private static int HTTP_OK = HttpURLConnection.HTTP_OK;
    
    /**
     * Throws instead of reporting through the callback when the URL, connection, write or JSON
     * parse fails. Callers catch the exception and call onFail themselves.
     */
    public void doPost(HashMap<String, String> headMap,
            String reqUrl,
            String body,
            HttpCallback callback) throws Exception
    {
        Logger.info("BaseHttps", "doHttpsPost[bodyLength]:" + (null == body ? 0 : body.length()));
        HttpURLConnection httpsConn = null;
        OutputStream os = null;
        
        
        httpsConn = (HttpURLConnection) new URL(reqUrl).openConnection();
        httpsConn.setRequestMethod("POST");
        httpsConn.setDoOutput(true);
        
        // With a null map no extra headers are set; otherwise each entry becomes a request
        // property, for example Body-Sign.
        if(null != headMap)
        {
            Logger.info("BaseHttps", "doHttpsPost[headMap]:"+headMap.size());
            Entry<String, String> entry;
            for(Iterator<Entry<String, String>> iter = headMap.entrySet().iterator(); iter.hasNext();)
            {
                entry = iter.next();
                httpsConn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            
        }
        
        // Headers must be read for logging before getOutputStream connects, because
        // HttpURLConnection does not allow access to request properties once connected.
        String requestHeader = getRequestHeaders(httpsConn);
        Logger.info("BaseHttps", "doHttpsPost[requestHeader]:"+requestHeader);
        
        
        // The stream is closed in finally even if the write fails, and the response code is read
        // only after the body has been fully sent.
        os = httpsConn.getOutputStream();
        try
        {
            os.write(body.getBytes());
            os.flush();
        }
        finally
        {
            os.close();
        }
        
        int retCode = httpsConn.getResponseCode();
        Logger.info("BaseHttps", "doHttpsPost[retCode]:"+retCode);
        // Non-200 bodies are not read; an empty array stands in, so the decoded body is the empty
        // string.
        byte[] responseBodyB = HTTP_OK == retCode ? readBytes(httpsConn.getInputStream()) : new byte[0];
        String responseBody = bytesToString(responseBodyB);
        Logger.info("BaseHttps", "responseBodyLength:" + responseBodyB.length);

        
        // A null callback still performs the request but drops the result, and the JSON parse is
        // skipped.
        if (HTTP_OK == retCode)
        {
            // 当请求成功时，执行业务逻辑
            if (null != callback)
            {
                BaseResponseParams params = new BaseResponseParams();
                params.parseFrom(new JSONObject(responseBody));
                
                int rc = params.getRetCode();
                Logger.info("BaseHttps", "doHttpsPost[rc]:"+rc);
                // A 200 status can still carry a business failure, so the retCode in the body
                // decides between success and failure.
                if (0 == rc)
                {
                    callback.onSuccess(responseBody);
                }
                else
                {
                    callback.onFail(responseBody);
                }
            }
        } 
        else
        {
            // 响应码非200，回调通知
            if (null != callback)
            {
                callback.onTimeout(retCode);
            }
        }
    }
    
    /**
     * Builds one key:value line per request property for the log. It reads only the value
     * getRequestProperty returns for each key.
     */
    private String getRequestHeaders(HttpURLConnection connection)
    {
        Set<String> keySet = connection.getRequestProperties().keySet();
        Iterator<String> keys = keySet.iterator();
        StringBuilder headerBuilder = new StringBuilder();
        while (keys.hasNext())
        {
            String key = keys.next();
            String value = connection.getRequestProperty(key);
            headerBuilder.append(key).append(":").append(value).append("\n");
        }
        
        return headerBuilder.toString();
    }
    
    /**
     * Decodes as UTF-8 and returns an empty string if that charset is unavailable.
     */
    private String bytesToString(byte[] bytes)
    {
        String str = "";
        try
        {
            str = new String(bytes, "UTF-8");
        } 
        catch (UnsupportedEncodingException e)
        {
            Logger.infoWithError("BaseHttps", "getStringByBytes UnsupportedEncodingException", e);
        }
        return str;
    }
    
    /**
     * Copies the stream into memory in 1024-byte reads and closes both wrappers afterwards. On an
     * IOException it logs and returns null rather than partial data.
     */
    private byte[] readBytes(InputStream is)
    {
        byte[] bytes = null;
        BufferedInputStream bufis = new BufferedInputStream(is);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedOutputStream bufos = new BufferedOutputStream(baos);
        byte[] buffer = new byte[1024];
        int length = 0;
        try
        {
            // The loop ends when read returns -1 at end of stream. A zero-length read would also
            // end it.
            while((length = bufis.read(buffer)) > 0)
            {
                bufos.write(buffer, 0, length);
            }
            bufos.flush();
            bytes = baos.toByteArray();
        }
        catch (IOException e)
        {
            Logger.infoWithError("BaseHttps", "getBytesByInputStream1 IOException", e);
        } 
        finally
        {
            try
            {
                bufos.close();
            } 
            catch (IOException e)
            {
                Logger.infoWithError("BaseHttps", "getBytesByInputStream2 IOException", e);
            }
            try
            {
                bufis.close();
            } 
            catch (IOException e)
            {
                Logger.infoWithError("BaseHttps", "getBytesByInputStream3 IOException", e);
            }
        }

        return bytes;
    }

}
