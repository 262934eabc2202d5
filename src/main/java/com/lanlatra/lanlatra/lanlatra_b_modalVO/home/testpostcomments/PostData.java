package com.lanlatra.lanlatra.lanlatra_b_modalVO.home.testpostcomments;

import com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO.PostDiscussionData;

/**
 * One entry of Upvotes' "data" array: a reference shaped like the PostDiscussionData entries of
 * UpvotesD.
 */
public class PostData extends PostDiscussionData {
}
