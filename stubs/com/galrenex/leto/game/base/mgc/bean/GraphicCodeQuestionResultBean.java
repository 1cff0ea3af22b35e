// Stand-in for the Leto host's GraphicCodeQuestionResultBean (a type only, named by IGraphicCodeListener).
package com.galrenex.leto.game.base.mgc.bean;

public class GraphicCodeQuestionResultBean {
}
