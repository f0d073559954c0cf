/*
 * Relays a model click id to every listener registered on the Game singleton.
 */
package com.drasarex.gameplaylib;

public class GPCallback {

    // 点击事件回调
    void onModelClickedEvent(int id) {

        for(GPClickCallback gpClickCallback : Game.Instance().clickCallbackList) {
            gpClickCallback.onClick(id);
        }
    }
}
