/*
 * Sends the owner's socketMessage through the ChatSocketManager singleton when run, reading the
 * field at run time rather than at construction.
 */
package com.qd.smreader.zone.style.view.form;

/**
 * Description:书籍详情页网页form异步上报服务端
 */
final class WebFormSocketSendTask implements Runnable {
  final StyleDetailWebFormView owner;

  WebFormSocketSendTask(StyleDetailWebFormView formView) {
    owner = formView;
  }

  @Override
  public final void run() {
    com.qd.smreader.chat.socket.ChatSocketManager.getInstance().send(owner.socketMessage);
  }
}
