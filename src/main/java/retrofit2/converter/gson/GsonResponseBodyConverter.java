/*
 * Reads a response body as JSON into a T with the given Gson type adapter, and closes the body
 * whether reading succeeds or throws.
 */
package retrofit2.converter.gson;

import retrofit2.Converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    // newJsonReader applies this Gson instance's reader settings to the body's character stream.
    JsonReader jsonReader = this.gson.newJsonReader(value.charStream());
    try {
      return this.adapter.read(jsonReader);
    } finally {
      value.close();
    }
  }
}
