/*
 * Runnable that passes a response string to PosterListService.parsePosterJson on its own thread,
 * skipping text that is blank or only whitespace.
 */
package app.api.service;

// 后台解析海报数据
class PosterParseTask implements Runnable {

    final PosterListService mOuter;
    final String            mData;

    PosterParseTask(PosterListService outer, String result) {
        mOuter = outer;
        mData = result;
    }

    @Override
    public void run() {
        if (!mData.trim().equals("")) {
            mOuter.parsePosterJson(mData);
        }
    }
}
