/* Stand-in for the mtop gateway SDK's custom account-site hook (the real SDK is not served). */
package mtopsdk.mtop.intf;

public interface IMtopCustomAccountSite {

    String getAccountSite(String sid, String appKey, String ttid);
}
