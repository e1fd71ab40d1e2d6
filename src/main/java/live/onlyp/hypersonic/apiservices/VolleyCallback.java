/*
 * Single-method callback that receives a result of type T; there is no failure method.
 */
package live.onlyp.hypersonic.apiservices;

public interface VolleyCallback<T> {
    void onSuccess(T result);
}
