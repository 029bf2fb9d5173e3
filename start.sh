#!/usr/bin/env bash
# Starts the program under Robolectric (see README): ./start.sh [activity] [action] [data] [key=value,...]
set -euo pipefail
cd "$(dirname "$0")"
stubs/backend/run.sh >/dev/null 2>&1 || true
mvn -q -B install -DskipTests
mvn -q -B -pl app surefire:test -Dtest=start.AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.activity="${1:-}" -Dstart.action="${2:-android.intent.action.MAIN}" -Dstart.data="${3:-}" \
  -Dstart.extras="${4:-}" -Dstart.png="$PWD/app/target/start.png" -DtrimStackTrace=false \
  -Dsurefire.reportFormat=plain -Dsurefire.useFile=false
