/* Stand-in for the mtop gateway SDK's request/response data marker (the real SDK is not served). */
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
