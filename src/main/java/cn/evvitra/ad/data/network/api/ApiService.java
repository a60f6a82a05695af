package cn.evvitra.ad.data.network.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.Map;

/**
 * Api.
 */
public interface ApiService {

    /**
     * 探测Api
     */

    @FormUrlEncoded
    @POST("do.js")
    Call<ResponseBody> probe(@Field("sver") String sver,
                             @Field("appid") String appid,
                             @Field("version") String version,
                             @Field("eventid") String eventid,
                             @Field("uri") String uri,
                             @Field("plat") String os,
                             @Field("phone") String phone,
                             @Field("device") String device);


    /**
     * 获取广告数据
     */
    @GET("ssp")
    Call<ResponseBody> getAdData(@QueryMap Map<String, String> adParams);

    /**
     * 行为上报
     */
    @GET()
    Call<ResponseBody> submitBehavior(@Url String url);


    /**
     * 动态URL异步下载文件的接口
     *
     * @param url 文件的URL地址
     * @return 返回一个包含文件内容的异步响应对象
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String url);

    /**
     * 获取ID
     */
    @GET("sdk_get_id")
    Call<ResponseBody> getId(@QueryMap Map<String, String> adParams);

}
