/*
 * Holds a flat set of string settings, each in a private field with one getter that returns it and
 * one setter that replaces it, with no checks, defaults or conversion. Nothing here derives one
 * value from another, so each getter gives back exactly what was last stored in its field, and a
 * field that was never filled stays null. The upper-case field names are repeated verbatim after
 * get and set, so the property names follow that spelling.
 */
package com.telrivan.rmutrlearnnext.json;

public class Script {

    /**
     * Every field starts as null, so code that calls a getter before the object is filled must
     * handle null rather than assume a string is present.
     */
    private String VERSION_ANDROID;
    private String SERVER_STATUS;
    private String SERVER_MSG;
    private String WEBSERVICE_ROOT_PATH;
    private String ROOT_URL;
    private String UPDATE_URL;
    private String API_KEY;
    private String EMAIL;
    /**
     * The name SKYEPUB_LICEBSE_CODE is spelled the same way in the field, getter and setter, so
     * anything that looks these members up by name has to use that exact spelling.
     */
    private String SKYEPUB_LICEBSE_CODE;
    private String ROOT_HTTP_URL_PATH;
    private String FORGOT_PASSWORD_PATH;
    private String WEBSERVICE_PHYATHAI_ROOT_PATH;
    private String WEBSERVICE_ELEARNING_ROOT_PATH;
    private String ROOT_ELEARNING_HTTP_URL_PATH;
    private String FORGOT_EXTERNAL_URL;

    /**
     * Getters hand back the stored reference itself; since String is immutable, a caller cannot
     * alter the held value through it.
     */
    public String getVERSION_ANDROID() {
        return VERSION_ANDROID;
    }

    /**
     * Setters take any value, null included, and overwrite the previous one unconditionally.
     */
    public void setVERSION_ANDROID(String VERSION_ANDROID) {
        this.VERSION_ANDROID = VERSION_ANDROID;
    }

    public String getSERVER_STATUS() {
        return SERVER_STATUS;
    }

    public void setSERVER_STATUS(String SERVER_STATUS) {
        this.SERVER_STATUS = SERVER_STATUS;
    }

    public String getSERVER_MSG() {
        return SERVER_MSG;
    }

    public void setSERVER_MSG(String SERVER_MSG) {
        this.SERVER_MSG = SERVER_MSG;
    }

    public String getWEBSERVICE_ROOT_PATH() {
        return WEBSERVICE_ROOT_PATH;
    }

    public void setWEBSERVICE_ROOT_PATH(String WEBSERVICE_ROOT_PATH) {
        this.WEBSERVICE_ROOT_PATH = WEBSERVICE_ROOT_PATH;
    }

    public String getROOT_URL() {
        return ROOT_URL;
    }

    public void setROOT_URL(String ROOT_URL) {
        this.ROOT_URL = ROOT_URL;
    }

    public String getUPDATE_URL() {
        return UPDATE_URL;
    }

    public void setUPDATE_URL(String UPDATE_URL) {
        this.UPDATE_URL = UPDATE_URL;
    }

    public String getAPI_KEY() {
        return API_KEY;
    }

    public void setAPI_KEY(String API_KEY) {
        this.API_KEY = API_KEY;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getSKYEPUB_LICEBSE_CODE() {
        return SKYEPUB_LICEBSE_CODE;
    }

    public void setSKYEPUB_LICEBSE_CODE(String SKYEPUB_LICEBSE_CODE) {
        this.SKYEPUB_LICEBSE_CODE = SKYEPUB_LICEBSE_CODE;
    }

    public String getROOT_HTTP_URL_PATH() {
        return ROOT_HTTP_URL_PATH;
    }

    public void setROOT_HTTP_URL_PATH(String ROOT_HTTP_URL_PATH) {
        this.ROOT_HTTP_URL_PATH = ROOT_HTTP_URL_PATH;
    }

    public String getFORGOT_PASSWORD_PATH() {
        return FORGOT_PASSWORD_PATH;
    }

    public void setFORGOT_PASSWORD_PATH(String FORGOT_PASSWORD_PATH) {
        this.FORGOT_PASSWORD_PATH = FORGOT_PASSWORD_PATH;
    }

    public String getWEBSERVICE_PHYATHAI_ROOT_PATH() {
        return WEBSERVICE_PHYATHAI_ROOT_PATH;
    }

    public void setWEBSERVICE_PHYATHAI_ROOT_PATH(String WEBSERVICE_PHYATHAI_ROOT_PATH) {
        this.WEBSERVICE_PHYATHAI_ROOT_PATH = WEBSERVICE_PHYATHAI_ROOT_PATH;
    }

    public String getWEBSERVICE_ELEARNING_ROOT_PATH() {
        return WEBSERVICE_ELEARNING_ROOT_PATH;
    }

    public void setWEBSERVICE_ELEARNING_ROOT_PATH(String WEBSERVICE_ELEARNING_ROOT_PATH) {
        this.WEBSERVICE_ELEARNING_ROOT_PATH = WEBSERVICE_ELEARNING_ROOT_PATH;
    }

    public String getROOT_ELEARNING_HTTP_URL_PATH() {
        return ROOT_ELEARNING_HTTP_URL_PATH;
    }

    public void setROOT_ELEARNING_HTTP_URL_PATH(String ROOT_ELEARNING_HTTP_URL_PATH) {
        this.ROOT_ELEARNING_HTTP_URL_PATH = ROOT_ELEARNING_HTTP_URL_PATH;
    }

    public String getFORGOT_EXTERNAL_URL() {
        return FORGOT_EXTERNAL_URL;
    }

    public void setFORGOT_EXTERNAL_URL(String FORGOT_EXTERNAL_URL) {
        this.FORGOT_EXTERNAL_URL = FORGOT_EXTERNAL_URL;
    }
}
