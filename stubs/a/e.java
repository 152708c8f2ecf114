// Stand-in for a shortened name of an HTTP client's body converter; see the class comment.
package a;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Stand-in for a shortened name of an HTTP client's body converter (a.e), written from the Gson
 * converters in a/a/a: a(value) turns one value into another (a response body into an object,
 * an object into a request body). Its nested a_2 makes converters for a type; a factory that
 * cannot convert a type answers null.
 */
public interface e<F, T> {

    T a(F value) throws java.io.IOException;

    abstract class a_2 {

        public e<ResponseBody, ?> a(Type type, Annotation[] annotations, v client) {
            return null;
        }

        public e<?, RequestBody> a(Type type, Annotation[] parameterAnnotations,
                Annotation[] methodAnnotations, v client) {
            return null;
        }
    }
}
