// Stand-in for Tencent TAF/JCE's struct base (com.qq.taf.jce.JceStruct): the base of the discovery SDK's protocol structs.
package com.qq.taf.jce;

public abstract class JceStruct {
}
