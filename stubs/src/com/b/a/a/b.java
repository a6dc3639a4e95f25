// Stand-in for the maker's base library (obfuscated name): a Retrofit call adapter factory that turns
// Call<R> into LiveData<Resource<R>>. The call is sent when the LiveData first becomes active; the
// LiveData then gets the body, or the error on failure or a non-2xx answer.
package com.b.a.a;

import android.arch.lifecycle.LiveData;

import com.base.lib.data.Resource;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class b extends CallAdapter.Factory {

    public static b a() {
        return new b();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData return type must be parameterized as LiveData<Resource<R>>");
        }
        Type resourceType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(resourceType) != Resource.class || !(resourceType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData type must be Resource<R>");
        }
        return new LiveDataCallAdapter<>(getParameterUpperBound(0, (ParameterizedType) resourceType));
    }

    private static class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<Resource<R>>> {
        private final Type responseType;

        LiveDataCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public LiveData<Resource<R>> adapt(final Call<R> call) {
            return new LiveData<Resource<R>>() {
                private final AtomicBoolean started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<R>() {
                            @Override
                            public void onResponse(Call<R> call, Response<R> response) {
                                if (response.isSuccessful()) {
                                    postValue(Resource.success(response.body()));
                                } else {
                                    postValue(Resource.<R>error(new HttpException(response)));
                                }
                            }

                            @Override
                            public void onFailure(Call<R> call, Throwable t) {
                                postValue(Resource.<R>error(t));
                            }
                        });
                    }
                }
            };
        }
    }
}
