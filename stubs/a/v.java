// Stand-in for a shortened name of the HTTP client the Gson converters in a/a/a receive; see the class comment.
package a;

/**
 * Stand-in for a shortened name of the HTTP client that hands itself to the converter factories
 * of a/a/a (a.v). Those factories only receive it and call nothing on it, so it holds nothing.
 */
public final class v {
}
