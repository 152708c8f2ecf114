package a.a.a;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class a_2 extends Converter.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON
     * will use UTF-8.
     */
    public static a_2 a() {
        return a(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON will use UTF-8.
     */
    public static a_2 a(Gson gson) {
        return new a_2(gson);
    }

    private final Gson a;

    private a_2(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.a = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                              Retrofit retrofit) {
        TypeAdapter<?> adapter = this.a.getAdapter(TypeToken.get(type));
        return new c_2<>(this.a, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
            Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = this.a.getAdapter(TypeToken.get(type));
        return new b<>(this.a, adapter);
    }
}
