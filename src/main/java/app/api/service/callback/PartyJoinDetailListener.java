/*
 * Callbacks for the join details of a party; success passes the list of join message entities
 * together with one detail entity describing the join.
 */
package app.api.service.callback;

import app.api.service.result.entity.PartyJoinDetailEntity;
import app.api.service.result.entity.PartyJoinMessageEntivity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

public interface PartyJoinDetailListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onPartyJoinDetailLoaded(List<PartyJoinMessageEntivity> entity, PartyJoinDetailEntity detailEntity);
}
