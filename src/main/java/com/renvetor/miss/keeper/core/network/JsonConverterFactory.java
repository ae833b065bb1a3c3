/*
 * Retrofit converter factory that uses Gson to turn any request type into a UTF-8 JSON body and
 * any response body into the declared type. It returns a converter for every type and never null.
 * Once added to Retrofit, it therefore handles every body type, and converter factories added
 * after it are not asked. A Gson adapter is looked up per type when Retrofit builds a converter,
 * then reused for every conversion of that type.
 */
package com.renvetor.miss.keeper.core.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    /**
     * Uses a Gson with default settings.
     */
    public static JsonConverterFactory create() {
        return create(new Gson());
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        // Fails at construction rather than on the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                 Retrofit retrofit) {
        // The adapter is looked up for the full generic Type, so a List of DailyCastAds gets a
        // list adapter with element type information.
        @SuppressWarnings("unchecked")
                TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        System.out.println("response");
        return new ResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                       Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        @SuppressWarnings("unchecked")
                TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        System.out.println("request");
        return new RequestBodyConverter<>(gson, adapter);
    }

    private class RequestBodyConverter<T> implements Converter<T, RequestBody> {

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        private final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        private final Charset charset = Charset.forName("UTF-8");

        @Override
        public RequestBody convert(T value) throws IOException {

            System.out.println("convert");
            Buffer buffer = new Buffer();
            // Gson writes characters into an okio Buffer through a UTF-8 writer, which matches the
            // charset declared in the media type.
            Writer writer = new OutputStreamWriter(buffer.outputStream(), charset);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter flushes the OutputStreamWriter into the buffer. Without it,
            // buffered characters would be missing from the body read on the next line.
            jsonWriter.close();
            return RequestBody.create(mediaType, buffer.readByteString());
        }
    }

    private class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;


        ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody body) throws IOException {
            // charStream decodes with the charset from the response's Content-Type, or UTF-8 when
            // none is given.
            JsonReader reader = gson.newJsonReader(body.charStream());
            try {
                return adapter.read(reader);
            } finally {
                body.close();
            }


        }
    }
}
