/*
 * Builds one Retrofit client on the API_URL base, converts every reply body with fastjson into
 * BaseResp wrappers and returns each call as an RxJava Observable. service() creates the client
 * lazily under the class lock and hands back the same Api instance afterwards. Requests run on the
 * io scheduler set by the wrapped adapter factory. MainThreadCallAdapterFactory adds observeOn, so
 * subscribers receive results on the main thread and may touch views. Nothing is sent until a
 * caller subscribes to the returned Observable.
 */
package com.melnovex.doctor.lib.base.server;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.melnovex.doctor.lib.base.Constants;
import com.melnovex.doctor.lib.base.bean.BaseResp;
import com.melnovex.doctor.lib.base.bean.entity.ApplyListMode;
import com.melnovex.doctor.lib.base.bean.entity.AreaCircle;
import com.melnovex.doctor.lib.base.bean.entity.CircleDetail;
import com.melnovex.doctor.lib.base.bean.entity.CircleDetailIner;
import com.melnovex.doctor.lib.base.bean.entity.CreateActivity;
import com.melnovex.doctor.lib.base.bean.entity.Enrollment;
import com.melnovex.doctor.lib.base.bean.entity.GroupAdmin;
import com.melnovex.doctor.lib.base.bean.entity.SpecialtyCircleDetails;
import com.melnovex.doctor.lib.base.bean.entity.TempEvent;
import com.melnovex.doctor.lib.base.bean.entity.TempFiles;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app server's API: each call is a form POST under {@link Constants.ConfigValue#API_URL},
 * run on an io thread and delivered on the main thread.
 */
public class Server {

    /**
     * Cached proxy. It is only read and written inside the synchronized service(), so concurrent
     * first calls still build a single client.
     */
    private static Api api;

    public static synchronized Api service() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(Constants.ConfigValue.API_URL)
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /**
     * RxJava's call adapter, working on an io thread, with each result observed on the main thread.
     */
    private static class MainThreadCallAdapterFactory extends CallAdapter.Factory {
        /**
         * RxJava adapter whose Observables subscribe on the io scheduler, so the HTTP call runs
         * off the subscribing thread.
         */
        private final CallAdapter.Factory rx = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Lets the Rx factory decide whether it handles the return type. A null result is
            // passed on, so Retrofit can try other factories. Every Api method returns Observable,
            // so the cast in adapt holds for them.
            final CallAdapter<Object, ?> adapter = (CallAdapter<Object, ?>) rx.get(returnType, annotations, retrofit);
            if (adapter == null) return null;
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // Taken unchanged from the wrapped adapter. This is the type the fastjson
                    // converter is asked to produce, for example BaseResp<GroupAdmin> for
                    // groupAdmin.
                    return adapter.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    // observeOn only moves delivery: onNext, onError and onCompleted reach the
                    // main thread, while the wrapped adapter still runs the request on io.
                    return ((Observable<?>) adapter.adapt(call)).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }

    /**
     * Every method is a form-encoded POST whose relative path is joined to API_URL. Retrofit
     * leaves a null String field out of the form, while int fields are always sent.
     */
    public interface Api {
        @FormUrlEncoded
        @POST("groupAdmin")
        Observable<BaseResp<GroupAdmin>> groupAdmin(@Field("userId") String userId);

        /**
         * Int fields go into the form as decimal text. For example, page 2 with pageSize 20
         * becomes page=2&pageSize=20 next to the string fields.
         */
        @FormUrlEncoded
        @POST("areaCircleList")
        Observable<BaseResp<List<AreaCircle>>> areaCircleList(@Field("page") int page, @Field("pageSize") int pageSize,
                                                              @Field("areaCode") String areaCode, @Field("userId") String userId,
                                                              @Field("word") String word);

        /**
         * focus and join share one field set, and type is a raw string passed through as given.
         * The reply data is typed Object, so fastjson leaves it as a generic JSON value rather
         * than a bean.
         */
        @FormUrlEncoded
        @POST("focus")
        Observable<BaseResp<Object>> focus(@Field("type") String type, @Field("circleId") String circleId,
                                           @Field("userId") String userId);

        @FormUrlEncoded
        @POST("join")
        Observable<BaseResp<Object>> join(@Field("type") String type, @Field("circleId") String circleId,
                                          @Field("userId") String userId);

        /**
         * Filters by circleName, applyState and mark. The last two carry the same names as the
         * AreaCircle properties in the reply.
         */
        @FormUrlEncoded
        @POST("myCircleList")
        Observable<BaseResp<List<AreaCircle>>> myCircleList(@Field("page") int page, @Field("pageSize") int pageSize,
                                                            @Field("userId") String userId, @Field("circleName") String circleName,
                                                            @Field("applyState") String applyState, @Field("mark") String mark);

        @FormUrlEncoded
        @POST("publicEventList")
        Observable<BaseResp<List<TempEvent>>> publicEventList(@Field("page") int page, @Field("pageSize") int pageSize);

        /**
         * circleId comes first here, while moreClassFile puts page and pageSize first. All the ids
         * are Strings, so a swapped argument still compiles.
         */
        @FormUrlEncoded
        @POST("moreEvent")
        Observable<BaseResp<List<TempEvent>>> moreEvent(@Field("circleId") String circleId, @Field("page") int page,
                                                        @Field("pageSize") int pageSize, @Field("userId") String userId);

        @FormUrlEncoded
        @POST("appCircleMember")
        Observable<BaseResp<List<SpecialtyCircleDetails>>> appCircleMember(@Field("circleId") String circleId,
                                                                           @Field("page") int page, @Field("pageSize") int pageSize);

        /**
         * Returns CircleDetailIner, a TempEvent plus five more strings, for eventId within
         * circleId, with userId also sent.
         */
        @FormUrlEncoded
        @POST("viewCircleDetailiner")
        Observable<BaseResp<CircleDetailIner>> viewCircleDetailiner(@Field("eventId") String eventId, @Field("circleId") String circleId,
                                                                    @Field("userId") String userId);

        /**
         * Takes the same three ids as viewCircleDetailiner but in a different order, with circleId
         * before eventId. Because all three are String, swapping them at a call site still
         * compiles.
         */
        @FormUrlEncoded
        @POST("signeEvent")
        Observable<BaseResp<Object>> signeEvent(@Field("circleId") String circleId, @Field("eventId") String eventId,
                                                @Field("userId") String userId);

        @FormUrlEncoded
        @POST("viewCircleDetail")
        Observable<BaseResp<CircleDetail>> viewCircleDetail(@Field("userId") String userId, @Field("circleId") String circleId);

        /**
         * Sends the whole event as one content form field. CreateActivity brings back the new id,
         * photo url and date.
         */
        @FormUrlEncoded
        @POST("createEvent")
        Observable<BaseResp<CreateActivity>> createEvent(@Field("content") String content);

        @FormUrlEncoded
        @POST("moreClassFile")
        Observable<BaseResp<List<TempFiles>>> moreClassFile(@Field("page") int page, @Field("pageSize") int pageSize,
                                                            @Field("circleId") String circleId, @Field("userId") String userId);

        @FormUrlEncoded
        @POST("selectEventMemberList")
        Observable<BaseResp<List<Enrollment>>> selectEventMemberList(@Field("circleId") String circleId, @Field("eventId") String eventId);

        /**
         * Four String parameters: a transposed argument compiles, so keep the order userId,
         * noticeId, noticeContent, circleId.
         */
        @FormUrlEncoded
        @POST("modify")
        Observable<BaseResp<Object>> modify(@Field("userId") String userId, @Field("noticeId") String noticeId,
                                            @Field("noticeContent") String noticeContent, @Field("circleId") String circleId);

        /**
         * Returns ApplyListMode rows. Here userId comes before page, unlike the other paged calls.
         */
        @FormUrlEncoded
        @POST("checkMemberList")
        Observable<BaseResp<List<ApplyListMode>>> checkMemberList(@Field("userId") String userId, @Field("page") int page,
                                                                  @Field("pageSize") int pageSize);

        /**
         * Seven String parameters in a fixed order. userId and applyUserId are separate form
         * fields, and any swap among them still compiles.
         */
        @FormUrlEncoded
        @POST("checkMember")
        Observable<BaseResp<Object>> checkMember(@Field("userId") String userId, @Field("userName") String userName,
                                                 @Field("doctorName") String doctorName, @Field("applyState") String applyState,
                                                 @Field("circleId") String circleId, @Field("id") String id,
                                                 @Field("applyUserId") String applyUserId);
    }
}
