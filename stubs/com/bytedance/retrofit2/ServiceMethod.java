// Outside SDK (the HTTP client library behind the service interfaces, served by no registry): part
// of the working replacement of its Retrofit client. Reads one service method's annotations,
// builds its requests from the arguments, adapts the call to the declared return type and
// converts the answer's body. Requests take the app's common parameters (HttpHooks) unless an
// @AddCommonParam argument is false.
package com.bytedance.retrofit2;

import com.bytedance.frameworks.baselib.network.http.HttpHooks;
import com.bytedance.retrofit2.a.c;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

final class ServiceMethod {
    private static final Pattern CHARSET = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE);
    private static final Gson GSON = new Gson();

    private final RetrofitClient client;
    private final Method method;
    private final String httpMethod;
    private final String relativePath;
    private final boolean formEncoded;
    private final boolean multipart;
    final boolean streaming;
    private final Class<?> returnClass;
    final Type responseType;

    ServiceMethod(RetrofitClient client, Method method) {
        this.client = client;
        this.method = method;
        String verb = null;
        String path = null;
        if (method.isAnnotationPresent(GET.class)) {
            GET get = method.getAnnotation(GET.class);
            verb = "GET";
            path = pick(get.value(), get.a());
        } else if (method.isAnnotationPresent(POST.class)) {
            POST post = method.getAnnotation(POST.class);
            verb = "POST";
            path = pick(post.value(), post.a());
        } else if (method.isAnnotationPresent(HTTP.class)) {
            HTTP http = method.getAnnotation(HTTP.class);
            verb = pick(http.method(), http.a());
            path = http.path();
        }
        if (verb == null || verb.length() == 0) {
            throw new IllegalArgumentException("HTTP method annotation is required on " + method);
        }
        this.httpMethod = verb;
        this.relativePath = path;
        this.formEncoded = method.isAnnotationPresent(FormUrlEncoded.class);
        this.multipart = method.isAnnotationPresent(Multipart.class);
        this.streaming = method.isAnnotationPresent(Streaming.class);
        this.returnClass = method.getReturnType();
        Type generic = method.getGenericReturnType();
        this.responseType = generic instanceof ParameterizedType
                ? ((ParameterizedType) generic).getActualTypeArguments()[0] : Object.class;
    }

    private static String pick(String value, String a) {
        return value != null && value.length() > 0 ? value : a;
    }

    /** Hands the call back as the return type of the service method. */
    Object adapt(final SsHttpCall<?> call) {
        if (returnClass.isInstance(call)) {
            return call;
        }
        if (returnClass == Maybe.class) {
            return Maybe.fromCallable(() -> call.clone().bodyOrThrow());
        }
        if (returnClass == Single.class) {
            return Single.fromCallable(() -> call.clone().bodyOrThrow());
        }
        if (returnClass == Observable.class) {
            return Observable.fromCallable(() -> call.clone().bodyOrThrow());
        }
        if (returnClass == Flowable.class) {
            return Flowable.fromCallable(() -> call.clone().bodyOrThrow());
        }
        throw new IllegalArgumentException("Unsupported return type of " + method);
    }

    /** Builds the request from the arguments of one invocation. */
    c toRequest(Object[] args) throws IOException {
        String verb = httpMethod;
        String relative = relativePath;
        List<Header> headers = new ArrayList<>();
        StringBuilder query = new StringBuilder();
        StringBuilder form = new StringBuilder();
        List<Object[]> parts = new ArrayList<>();
        TypedOutput body = null;
        boolean addCommonParams = true;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            Object arg = args[i];
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Url) {
                    if (arg != null) {
                        relative = String.valueOf(arg);
                    }
                } else if (annotation instanceof com.bytedance.retrofit2.http.Method) {
                    com.bytedance.retrofit2.http.Method m = (com.bytedance.retrofit2.http.Method) annotation;
                    String name = pick(m.value(), m.a());
                    if (arg != null && verb.equals("{" + name + "}")) {
                        verb = String.valueOf(arg).toUpperCase(java.util.Locale.US);
                    }
                } else if (annotation instanceof Path) {
                    Path p = (Path) annotation;
                    String name = pick(p.value(), p.a());
                    if (relative != null) {
                        relative = relative.replace("{" + name + "}", encode(String.valueOf(arg)));
                    }
                } else if (annotation instanceof Query) {
                    Query q = (Query) annotation;
                    addPair(query, pick(q.value(), q.a()), arg, false);
                } else if (annotation instanceof QueryMap) {
                    QueryMap q = (QueryMap) annotation;
                    addMap(query, arg, q.encode() || q.a());
                } else if (annotation instanceof Field) {
                    Field fld = (Field) annotation;
                    addPair(form, pick(fld.value(), fld.a()), arg, false);
                } else if (annotation instanceof FieldMap) {
                    FieldMap fm = (FieldMap) annotation;
                    addMap(form, arg, fm.encode() || fm.a());
                } else if (annotation instanceof PartMap) {
                    if (arg instanceof Map) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                            if (entry.getKey() != null && entry.getValue() != null) {
                                parts.add(new Object[]{String.valueOf(entry.getKey()), entry.getValue()});
                            }
                        }
                    }
                } else if (annotation instanceof Body) {
                    body = toBody(arg);
                } else if (annotation instanceof AddCommonParam) {
                    addCommonParams = !Boolean.FALSE.equals(arg);
                } else if (annotation instanceof HeaderList) {
                    if (arg instanceof List) {
                        for (Object h : (List<?>) arg) {
                            if (h instanceof Header) {
                                headers.add((Header) h);
                            }
                        }
                    }
                }
            }
        }
        String url = resolve(client.baseUrl, relative);
        if (query.length() > 0) {
            int hash = url.indexOf('#');
            String fragment = hash >= 0 ? url.substring(hash) : "";
            String head = hash >= 0 ? url.substring(0, hash) : url;
            url = head + (head.indexOf('?') >= 0 ? (head.endsWith("?") || head.endsWith("&") ? "" : "&") : "?")
                    + query + fragment;
        }
        if (addCommonParams) {
            HttpHooks.RequestParamsHook<?> hook = HttpHooks.getRequestParamsHook();
            String withParams = hook != null ? hook.buildRequestUrl(url, true) : null;
            if (withParams != null) {
                url = withParams;
            }
        }
        if (formEncoded) {
            body = new TypedByteArray("application/x-www-form-urlencoded; charset=UTF-8",
                    form.toString().getBytes("UTF-8"));
        } else if (multipart) {
            body = multipartBody(parts);
        }
        return new c(verb, url, headers, body, streaming);
    }

    private TypedOutput toBody(Object arg) throws IOException {
        if (arg == null) {
            return null;
        }
        if (arg instanceof TypedOutput) {
            return (TypedOutput) arg;
        }
        if (arg instanceof com.bytedance.retrofit2.body.TypedOutput) {
            final com.bytedance.retrofit2.body.TypedOutput output = (com.bytedance.retrofit2.body.TypedOutput) arg;
            return new TypedOutput() {
                @Override
                public String fileName() {
                    return null;
                }

                @Override
                public String mimeType() {
                    return "application/octet-stream";
                }

                @Override
                public long length() {
                    return output.length();
                }

                @Override
                public void writeTo(java.io.OutputStream out) throws IOException {
                    output.writeTo(out);
                }
            };
        }
        for (f.a factory : client.converterFactories) {
            @SuppressWarnings("unchecked")
            f<Object, TypedOutput> converter = (f<Object, TypedOutput>) factory.b(arg.getClass());
            if (converter != null) {
                return converter.a(arg);
            }
        }
        String text = arg instanceof String ? (String) arg : GSON.toJson(arg);
        return new TypedByteArray("application/json; charset=UTF-8", text.getBytes("UTF-8"));
    }

    private static TypedOutput multipartBody(List<Object[]> parts) throws IOException {
        String boundary = UUID.randomUUID().toString();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] part : parts) {
            String name = (String) part[0];
            Object value = part[1];
            out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
            if (value instanceof TypedOutput) {
                TypedOutput typed = (TypedOutput) value;
                String disposition = "form-data; name=\"" + name + "\""
                        + (typed.fileName() != null ? "; filename=\"" + typed.fileName() + "\"" : "");
                out.write(("Content-Disposition: " + disposition + "\r\n").getBytes("UTF-8"));
                out.write(("Content-Type: " + typed.mimeType() + "\r\n\r\n").getBytes("UTF-8"));
                typed.writeTo(out);
            } else {
                out.write(("Content-Disposition: form-data; name=\"" + name + "\"\r\n").getBytes("UTF-8"));
                out.write("Content-Type: text/plain; charset=UTF-8\r\n\r\n".getBytes("UTF-8"));
                out.write(String.valueOf(value).getBytes("UTF-8"));
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return new TypedByteArray("multipart/form-data; boundary=" + boundary, out.toByteArray());
    }

    private static void addMap(StringBuilder sb, Object map, boolean encoded) {
        if (map instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) map).entrySet()) {
                if (entry.getKey() != null) {
                    addPair(sb, String.valueOf(entry.getKey()), entry.getValue(), encoded);
                }
            }
        }
    }

    private static void addPair(StringBuilder sb, String name, Object value, boolean encoded) {
        if (value == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        String text = String.valueOf(value);
        sb.append(encoded ? name : encode(name)).append('=').append(encoded ? text : encode(text));
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** Resolves relative against base the way a browser resolves a link. */
    static String resolve(String base, String relative) {
        if (relative == null || relative.length() == 0) {
            return base;
        }
        if (relative.startsWith("http://") || relative.startsWith("https://")) {
            return relative;
        }
        okhttp3.HttpUrl baseUrl = okhttp3.HttpUrl.parse(base);
        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal base URL: " + base);
        }
        okhttp3.HttpUrl resolved = baseUrl.resolve(relative);
        if (resolved == null) {
            throw new IllegalArgumentException("Illegal URL: " + base + " + " + relative);
        }
        return resolved.toString();
    }

    /** Converts a successful answer's body to the declared response type. */
    Object convertBody(TypedInput body) throws IOException {
        if (body == null) {
            return null;
        }
        if (responseType == TypedInput.class) {
            return body;
        }
        if (responseType == com.bytedance.retrofit2.body.TypedInput.class) {
            final TypedInput input = body;
            return new com.bytedance.retrofit2.body.TypedInput() {
                @Override
                public String getMimeType() {
                    return input.mimeType();
                }

                @Override
                public long getLength() {
                    return input.length();
                }

                @Override
                public InputStream openStream() throws IOException {
                    return input.in();
                }
            };
        }
        for (f.a factory : client.converterFactories) {
            @SuppressWarnings("unchecked")
            f<TypedInput, ?> converter = factory.a(responseType);
            if (converter != null) {
                return converter.a(body);
            }
        }
        String text = readString(body);
        if (responseType == String.class || responseType == Object.class) {
            return text;
        }
        return GSON.fromJson(text, responseType);
    }

    static String readString(TypedInput body) throws IOException {
        Charset charset = Charset.forName("UTF-8");
        String mime = body.mimeType();
        if (mime != null) {
            Matcher m = CHARSET.matcher(mime);
            if (m.find()) {
                try {
                    charset = Charset.forName(m.group(1));
                } catch (RuntimeException ignored) {
                    // unknown charset: keep UTF-8
                }
            }
        }
        try (InputStream in = body.in()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), charset);
        }
    }
}
