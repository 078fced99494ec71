package com.calvodex.uem.patchcore.patches.list.applicablepatches
