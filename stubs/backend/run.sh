#!/bin/sh
# Starts the backend stand-in (BackendServer.java) on 127.0.0.1:${BACKEND_PORT:-8765} in the background,
# unless it already answers. Idempotent.
cd "$(dirname "$0")" || exit 1
PORT="${BACKEND_PORT:-8765}"
up() { curl -s -o /dev/null "http://127.0.0.1:$PORT/health"; }
up && exit 0
mkdir -p target/classes
javac -d target/classes ../java/com/app/lib/common/HoudiniNatives.java ../java/signin/LocalAccount.java BackendServer.java || exit 1
nohup java -cp target/classes BackendServer "$PORT" > target/backend.log 2>&1 &
echo $! > target/backend.pid
i=0
while [ $i -lt 50 ]; do up && exit 0; sleep 0.2; i=$((i + 1)); done
echo "backend stand-in did not start, see stubs/backend/target/backend.log" >&2
exit 1
