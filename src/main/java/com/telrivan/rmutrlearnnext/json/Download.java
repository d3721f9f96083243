package com.telrivan.rmutrlearnnext.json;

/**
 * Body type of ApiInterface.getShelfRequest. Nothing calls that request, so no member is read.
 */
public class Download {
}
