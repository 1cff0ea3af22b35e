// Stand-in for the Leto host's LoginResultBean (a type only, named by ILetoLoginResultCallback).
package com.galrenex.leto.game.base.bean;

public class LoginResultBean {
}
