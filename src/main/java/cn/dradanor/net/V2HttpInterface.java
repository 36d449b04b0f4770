package cn.dradanor.net;

import java.util.List;

import cn.dradanor.entity.FaceConfigBean;
import cn.dradanor.entity.FaceDetailBean;
import cn.dradanor.entity.FaceMoreBaseBean;
import cn.dradanor.network.config.BaseEntity;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The dial server's requests (paths relative to the ServerUrl setting).
 */
public interface V2HttpInterface {
    /** One page (from 1) of the dial market for a watch model. */
    @GET("dial/market")
    Observable<BaseEntity<FaceMoreBaseBean>> dialMarket(@Query("page") String pageStatus, @Query("customerId") int customerUserId);

    /** The "more dials" tile of a watch model. */
    @GET("dial/more")
    Observable<BaseEntity<FaceDetailBean>> getMoreDial(@Query("id") String id);

    /** The dials installed on a watch model. */
    @GET("dial/list")
    Observable<BaseEntity<List<FaceConfigBean>>> dialList(@Query("customerId") int customerId, @Query("lang") String lang);

    /** One page (from 1) of the dial market, in the V2 reply form. */
    @GET("face/more")
    Observable<V2BaseHttpResponse<FaceMoreBaseBean>> faceMore(@Query("deviceId") String deviceId, @Query("pageIndex") int pageIndex);
}
