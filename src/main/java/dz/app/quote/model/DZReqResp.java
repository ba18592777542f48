package dz.app.quote.model;

/**
 * Pairs a request class with its response class: "DZXxxReq" is answered by "DZXxxResp".
 */
public final class DZReqResp {

    private DZReqResp() {
    }

    /**
     * @param reqClassName simple name of the request class
     * @return simple name of the response class under dz.app.quote.model, or DZResultResp's name
     * when the request name does not end in "Req"
     */
    public static String getRespClassName(String reqClassName) {
        if (reqClassName != null && reqClassName.endsWith("Req")) {
            return reqClassName.substring(0, reqClassName.length() - 3) + "Resp";
        }
        return DZResultResp.class.getSimpleName();
    }
}
