package com.welvavan.miyu.chat.model;

import com.google.gson.JsonElement;

import java.util.HashMap;

/**
 * A whole API answer as Gson reads it: every top-level key with its value kept as written, so a
 * sealed answer keeps _sign and _random and a plain one keeps all of its fields.
 */
public class BaseEncryptionData extends HashMap<String, JsonElement> {
}
