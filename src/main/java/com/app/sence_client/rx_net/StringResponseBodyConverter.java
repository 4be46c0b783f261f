/*
 * Turns a Retrofit response body into a BaseResponse<String>. It reads the whole body as text,
 * parses it as a JSON object and copies code, data, message (stored as error) and sessionId,
 * keeping the full text as thirdParty. A body that is not JSON becomes an IOException, and the
 * body is closed in every case.
 */
package com.app.sence_client.rx_net;

import com.app.sence_client.base.BaseResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * Retrofit2.0 返回String类型使用的解析器
 * 思路:1.获取请求的数据，并将其转换成字符串（数据是返回的未解析的字符串信息）
 * 2.将读取的字符串转换成JSONObject
 * 3.提取字符串中的关键信息
 */

public class StringResponseBodyConverter implements Converter<ResponseBody, BaseResponse<String>>
{
    @Override
    public BaseResponse<String> convert(ResponseBody value) throws IOException
    {
        // 获取服务器返回的字符串
        JSONObject jsonObject = null;
        BaseResponse<String> baseResponse = null;
        try
        {
            // Reads the whole body into memory; a body can be read only once.
            String response = value.string();
            // 转换为JsonObject
            jsonObject = new JSONObject(response);
            baseResponse = new BaseResponse<>();
            // 赋值
            baseResponse.setCode(jsonObject.optString("code"));
            baseResponse.setData(jsonObject.optString("data"));
            baseResponse.setError(jsonObject.optString("message"));
            baseResponse.setSessionId(jsonObject.optString("sessionId"));
            baseResponse.setThirdParty(response);   // 将原始数据返回用户
            // True here only means the body was parsed, not that the server's code reports
            // success.
            baseResponse.setReturnStatus(true);
        } catch (JSONException e)
        {
            e.printStackTrace();
            // 不是 JSON (如出错页面): 作为请求失败交给调用方
            throw new IOException(e);
        } finally
        {
            // Runs on both success and failure, so the connection's body is released either way.
            value.close();
        }
        return baseResponse;
    }
}
