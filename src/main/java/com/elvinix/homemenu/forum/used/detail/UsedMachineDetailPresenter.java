/*
 * Presenter for the used-machine detail screen. Each request method builds one repository
 * Observable, subscribes on the io scheduler and observes on the Android main thread through a
 * BaseObserver. Each follows the same cycle: onSubscribe adds the Disposable to the inherited
 * mCompositeDisposable and shows the dialog. onNext calls the matching View update when the result
 * is 1 and otherwise toasts the server message. onError toasts and hides the dialog, and
 * onComplete hides it.
 */
package com.elvinix.homemenu.forum.used.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.home.bean.UserReplyBean;
import com.elvinix.homemenu.forum.used.detail.bean.UsedMachineDetailBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;

public class UsedMachineDetailPresenter extends BaseRxPresenter implements UsedMachineDetailContract.Presenter
{
	private UsedMachineDetailContract.View mView;
	/**
	 * Shared instance from getInstance; every request below goes through it.
	 */
	private ModelRepository_Discover mModelRepository;
	
	public UsedMachineDetailPresenter(UsedMachineDetailContract.View view)
	{
		mView = view;
		mModelRepository = ModelRepository_Discover.getInstance();
		// Registers itself during construction, so the view must already accept setPresenter when
		// this constructor runs.
		mView.setPresenter(this);
	}


	@Override
	public void fetchUsedMachineDetail(String postId, int currentPage, int pageSize)
	{
		// currentPage and pageSize reach the repository unchanged; the contract calls the first
		// one pageNumber.
		Observable<HttpBeanV3<UsedMachineDetailBean>> postDetailObservable = mModelRepository.fetchUsedMachineDetail(postId, currentPage, pageSize);
		postDetailObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3<UsedMachineDetailBean>>()
				{
					@Override
					public void onSubscribe(Disposable d)
					{
						// Holding the Disposable in the shared CompositeDisposable lets this
						// request be disposed together with the others kept there.
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3<UsedMachineDetailBean> postBean)
					{
						// Only a result of 1 reaches showPostDetail; any other value, for example
						// 0, only shows getMessage() as a toast, and the dialog still closes in
						// onComplete.
						if (postBean.getResult() == 1)
						{
							mView.showPostDetail(postBean.getData());
						}
						else
						{
							ToastUtils.show(postBean.getMessage());
						}
					}

					@Override
					public void onError(ResponseException e)
					{

						// In RxJava, onError ends the stream without onComplete, so this
						// hideDialog is the only dismissal when the request fails.
						ToastUtils.show(e.getMessage());
						mView.hideDialog();
					}

					@Override
					public void onComplete()
					{
						mView.hideDialog();
					}
				});
	}


	@Override
	public void postThumbUp(String postCode)
	{
		// Uses the raw HttpBeanV3 type because only getResult and getMessage are read, not a data
		// payload.
		Observable<HttpBeanV3> thumbUpObservable = mModelRepository.usedMachineThumbUp(postCode);
		thumbUpObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3>()
				{
					@Override
					public void onSubscribe(Disposable d)
					{
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3 httpBeanV3)
					{
						if (httpBeanV3.getResult() == 1)
						{
							// No argument is passed back; the view updates the post's counts from
							// its own state.
							mView.updateUpResult();
						}
						else
						{
							ToastUtils.show(httpBeanV3.getMessage());
						}
					}

					@Override
					public void onError(ResponseException e)
					{
						ToastUtils.show(e.getMessage());
						mView.hideDialog();
					}

					@Override
					public void onComplete()
					{
						mView.hideDialog();
					}
				});
	}
	
	@Override
	public void postThumbDown(String postCode)
	{
		// Same cycle as postThumbUp, with updateDownResult on success.
		Observable<HttpBeanV3> thumbDownObservable = mModelRepository.usedMachineThumbDown(postCode);
		thumbDownObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3>()
				{
					@Override
					public void onSubscribe(Disposable d)
					{
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3 httpBeanV3)
					{
						if (httpBeanV3.getResult() == 1)
						{
							mView.updateDownResult();
						}
						else
						{
							ToastUtils.show(httpBeanV3.getMessage());
						}
					}

					@Override
					public void onError(ResponseException e)
					{
						ToastUtils.show(e.getMessage());
						mView.hideDialog();
					}

					@Override
					public void onComplete()
					{
						mView.hideDialog();
					}
				});
	}

	@Override
	public void replyPost(String userCode, String postCode, String replyContent)
	{
		UserReplyBean userReplyBean = new UserReplyBean();
		try
		{
			// Reply text is URL-encoded as UTF-8 before sending; for example, "a b" becomes "a+b".
			// If encoding throws, the request still goes out with empty content.
			userReplyBean.setContent(URLEncoder.encode(replyContent, "utf-8"));
		}
		catch (Exception e)
		{
			userReplyBean.setContent("");
		}

		// Only the encoded content and the post code are set on the bean for a top-level reply.
		userReplyBean.setOldMachineMsgCode(postCode);
		Observable<HttpBeanV3> usedMachineReplyObservable = mModelRepository.replyUsedMachine(userReplyBean);
		usedMachineReplyObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3>()
				{
					@Override
					public void onSubscribe(Disposable d)
					{
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3 httpBeanV3)
					{
						if (httpBeanV3.getResult() == 1)
						{
							mView.updateCommentResult();
						}
						else
						{
							ToastUtils.show(httpBeanV3.getMessage());
						}
					}

					@Override
					public void onError(ResponseException e)
					{
						ToastUtils.show(e.getMessage());
						mView.hideDialog();

					}

					@Override
					public void onComplete()
					{
						mView.hideDialog();

					}
				});
	}

	//二手设备回复点赞
	@Override
	public void UsedMachineReplyThumbUp(String oldMachineMsgCode, String replyCode, String userCodeOriginal,String postCodeLast,  int position)
	{
		// position is never sent to the server; it only comes back to the view through
		// updateReplyUpResult on success.
		Observable<HttpBeanV3> usedMachineReplyThumbUpObservable = mModelRepository.UsedMachineReplyThumbUp(oldMachineMsgCode, replyCode, userCodeOriginal, postCodeLast);
		usedMachineReplyThumbUpObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3>()
				{
					@Override
					public void onSubscribe(Disposable d)
					{
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3 httpBeanV3)
					{
						if (httpBeanV3.getResult() == 1)
						{
							mView.updateReplyUpResult(position);
						}
						else
						{
							ToastUtils.show(httpBeanV3.getMessage());
						}
					}

					@Override
					public void onError(ResponseException e)
					{
						ToastUtils.show(e.getMessage());
						mView.hideDialog();
					}

					@Override
					public void onComplete()
					{
						mView.hideDialog();
					}
				});
	}

	//二手设备回复点踩
	@Override
	public void UsedMachineReplyThumbDown(String oldMachineMsgCode, String replyCode, String userCodeOriginal,String postCodeLast,  int position)
	{
		// Mirrors UsedMachineReplyThumbUp, with the repository's thumb-down call and
		// updateReplyDownResult.
		Observable<HttpBeanV3> usedMachineReplyThumbDownObservable = mModelRepository.UsedMachineReplyThumbDown(oldMachineMsgCode, replyCode, userCodeOriginal, postCodeLast);
		usedMachineReplyThumbDownObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3>()
				{
					@Override
					public void onSubscribe(Disposable d)
					{
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3 httpBeanV3)
					{
						if (httpBeanV3.getResult() == 1)
						{
							mView.updateReplyDownResult(position);
						}
						else
						{
							ToastUtils.show(httpBeanV3.getMessage());
						}
					}

					@Override
					public void onError(ResponseException e)
					{
						ToastUtils.show(e.getMessage());
						mView.hideDialog();
					}

					@Override
					public void onComplete()
					{
						mView.hideDialog();
					}
				});
	}

	@Override
	public void replyUsedMachineReply(String oldMachineMsgCode, String replyCode, String userCodeOriginal, String replyContent, int position)
	{
		UserReplyBean userReplyBean = new UserReplyBean();
		try
		{
			// Same encoding and empty-on-failure rule as replyPost.
			userReplyBean.setContent(URLEncoder.encode(replyContent, "utf-8"));
		}
		catch (Exception e)
		{
			userReplyBean.setContent("");
		}

		// Unlike replyPost, the bean also names the reply being answered and that reply's author.
		userReplyBean.setOldMachineMsgCode(oldMachineMsgCode);
		userReplyBean.setReplyCode(replyCode);
		userReplyBean.setUserCodeOriginal(userCodeOriginal);

		Observable<HttpBeanV3> oldMachineReplyObservable = mModelRepository.replyUsedMachineReply(userReplyBean);
		oldMachineReplyObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3>()
				{
					@Override
					public void onSubscribe(Disposable d)
					{
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3 httpBeanV3)
					{
						if (httpBeanV3.getResult() == 1)
						{
							mView.updateReplyCommentResult(position);
						}
						else
						{
							ToastUtils.show(httpBeanV3.getMessage());
						}
					}

					@Override
					public void onError(ResponseException e)
					{
						ToastUtils.show(e.getMessage());
						mView.hideDialog();
					}

					@Override
					public void onComplete()
					{
						mView.hideDialog();
					}
				});
	}

	@Override
	public void deleteReply(String oldMachineMsgCode, String usedReplyCode, String userCodeOriginal, int position)
	{
		// Delete is sent by post code, reply code and author code; position only picks the row the
		// view removes or refreshes on success.
		Observable<HttpBeanV3> deleteObservable = mModelRepository.deleteUsedMachineReply(oldMachineMsgCode, usedReplyCode, userCodeOriginal);
		deleteObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<HttpBeanV3>()
				{
					@Override
					public void onSubscribe(Disposable d)
					{
						mCompositeDisposable.add(d);
						mView.showDialog();
					}

					@Override
					public void onNext(HttpBeanV3 httpBeanV3)
					{
						if (httpBeanV3.getResult() == 1)
						{
							mView.updateDeleteReplyResult(position);
						}
						else
						{
							ToastUtils.show(httpBeanV3.getMessage());
						}
					}

					@Override
					public void onError(ResponseException e)
					{
						ToastUtils.show(e.getMessage());
						mView.hideDialog();
					}

					@Override
					public void onComplete()
					{
						mView.hideDialog();
					}
				});
	}

}
