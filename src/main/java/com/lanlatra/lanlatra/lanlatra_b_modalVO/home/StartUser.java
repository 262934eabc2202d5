package com.lanlatra.lanlatra.lanlatra_b_modalVO.home;

import com.lanlatra.lanlatra.lanlatra_b_modalVO.postdiscussionVO.User;

/**
 * The "startUser" relationship: a user reference under "data", like "user".
 */
public class StartUser extends User {
}
