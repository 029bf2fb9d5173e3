/*
 * Marker contract that adds nothing beyond the base contract.
 */
package core.contract;

import core.base.BaseContract;

public interface ServiceContract extends BaseContract {
}
