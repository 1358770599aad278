package com.zalneren.storage.bean.datacallback;

/**
 * The protocol query as seen by the agreement screen. It is the same reply as ProtocolModel and
 * adds nothing to it.
 */
public class AgreeMentModel extends ProtocolModel {

}
