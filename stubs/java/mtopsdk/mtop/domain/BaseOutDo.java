/* Stand-in for the mtop gateway SDK's typed response base (the real SDK is not served). */
package mtopsdk.mtop.domain;

public abstract class BaseOutDo implements IMTOPDataObject {

    public abstract Object getData();
}
