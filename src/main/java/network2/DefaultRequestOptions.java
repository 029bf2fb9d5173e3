/*
 * Empty implementation of ApiRequest.Listener, which declares no methods.
 */
package network2;

public class DefaultRequestOptions implements ApiRequest.Listener {

}
