package com.calvodex.uem.uisdk.components.search.utils
