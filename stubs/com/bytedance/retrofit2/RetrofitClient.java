// Outside SDK (the HTTP client library behind the service interfaces, served by no registry):
// working replacement of its Retrofit client. create(service) makes a proxy of a service
// interface whose methods build requests from their annotations and send them through OkHttp to
// the URL they give (resolved against the base URL); the answer's body is converted and handed on.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.b.a;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RetrofitClient {
    private static volatile OkHttpClient sDefaultClient;

    final String baseUrl;
    final List<a> interceptors;
    final List<f.a> converterFactories;
    final Executor callbackExecutor;
    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    RetrofitClient(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        this.converterFactories = Collections.unmodifiableList(new ArrayList<>(builder.converterFactories));
        this.callbackExecutor = builder.callbackExecutor;
    }

    /** The process's client, read for each call, so every service sends through the one in place. */
    static OkHttpClient defaultClient() {
        if (sDefaultClient == null) {
            synchronized (RetrofitClient.class) {
                if (sDefaultClient == null) {
                    sDefaultClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sDefaultClient;
    }

    public String baseUrl() {
        return baseUrl;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            switch (method.getName()) {
                                case "equals":
                                    return proxy == args[0];
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                case "toString":
                                    return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                                default:
                                    return method.invoke(this, args);
                            }
                        }
                        ServiceMethod serviceMethod = loadServiceMethod(method);
                        return serviceMethod.adapt(new SsHttpCall<>(RetrofitClient.this, serviceMethod,
                                args != null ? args : new Object[0]));
                    }
                });
    }

    ServiceMethod loadServiceMethod(Method method) {
        ServiceMethod result = serviceMethods.get(method);
        if (result == null) {
            result = new ServiceMethod(this, method);
            serviceMethods.put(method, result);
        }
        return result;
    }

    public static final class Builder {
        private String baseUrl;
        private final List<a> interceptors = new ArrayList<>();
        private final List<f.a> converterFactories = new ArrayList<>();
        private Executor callbackExecutor;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addInterceptor(a interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder addConverterFactory(f.a factory) {
            if (factory != null) {
                converterFactories.add(factory);
            }
            return this;
        }

        /** Where enqueued calls report; the main thread when none is given. */
        public Builder callbackExecutor(Executor executor) {
            this.callbackExecutor = executor;
            return this;
        }

        public x build() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            return new x(this);
        }
    }
}
